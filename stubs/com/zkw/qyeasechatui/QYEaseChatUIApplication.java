// Stand-in for the chat module's application class: the chat module is not included, so this is
// a plain Application.
package com.zkw.qyeasechatui;

import android.app.Application;

public class QYEaseChatUIApplication extends Application {
}

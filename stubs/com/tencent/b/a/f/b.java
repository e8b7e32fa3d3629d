// Stand-in for the WeChat SDK's event handler interface (shrunk name com.tencent.b.a.f.b,
// IWXAPIEventHandler): a(request) for requests from WeChat, a(response) for answers to the app's own.
package com.tencent.b.a.f;

public interface b {

    void a(com.tencent.b.a.b.a request);

    void a(com.tencent.b.a.b.b response);
}

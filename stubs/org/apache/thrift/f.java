// Stand-in for the Thrift exception class that the Xiaomi push SDK's upload step declares.
package org.apache.thrift;

public class f extends Exception {
}

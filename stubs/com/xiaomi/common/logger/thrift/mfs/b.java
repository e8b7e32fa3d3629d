// Stand-in for the Xiaomi push SDK's host stat log record.
package com.xiaomi.common.logger.thrift.mfs;

public record b(String entry) {
}

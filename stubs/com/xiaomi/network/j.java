// Stand-in for the Xiaomi push SDK's host manager: keeps the host stats and uploads their
// records; the upload step writes each record to the log.
package com.xiaomi.network;

import com.xiaomi.a.a.c.c;
import com.xiaomi.common.logger.thrift.mfs.b;

import java.util.ArrayList;
import java.util.List;

class j {

    final List<a> a_4 = new ArrayList<a>();
    boolean d_3;

    static class a {

        private final List<b> records;
        private final double weight;

        a(List<b> records, double weight) {
            this.records = records;
            this.weight = weight;
        }

        List<b> a() {
            return records;
        }

        double b() {
            return weight;
        }
    }

    static void access$3300(j host, List<b> records, double weight) throws org.apache.thrift.f {
        for (b record : records) {
            c.a("upload host stat, weight " + weight + ": " + record);
        }
    }
}

/*
 * Copies a.a_4 while holding a's lock, then without it passes each entry's non-empty record list
 * and weight to j.access$3300. A thrift exception is logged per entry, so one failure does not
 * skip the rest.
 */
package com.xiaomi.network;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

class n extends TimerTask {
    final j a;

    n(j j1) {
        this.a = j1;
    }

    @Override
    public void run() {
        List arrayList = new ArrayList();
        synchronized (a) {
            arrayList.addAll(a.a_4);
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            j.a hostStat = (j.a) it.next();
            List<com.xiaomi.common.logger.thrift.mfs.b> records = hostStat.a();
            double weight = hostStat.b();
            if (records != null) {
                try {
                    if (records.size() > 0) {
                        j.access$3300(a, records, weight);
                    }
                } catch (org.apache.thrift.f e) {
                    com.xiaomi.a.a.c.c.a("uploadHostStat exception" + e.toString());
                }
            }
        }
        // Cleared after all entries are processed, including ones that threw.
        a.d_3 = false;
    }
}

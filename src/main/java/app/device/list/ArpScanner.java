/*
 * Polls the kernel ARP table to list devices on the local network and reports each result to the
 * given Handler. startScan queues a background job, clears any pending poll and schedules the
 * first read 300 ms later. The runnable then re-posts itself every 500 ms until its tenth read,
 * and the run after that calls stopScan. Each message carries the device count in arg1 and the
 * shared devices list in obj.
 */
package app.device.list;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.base.AppGlobals;
import app.util2.NetUtils;

import com.selletra.wifi.model.DeviceInfo;
import com.selletra.wifi.service.AsyncJobService;


import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class ArpScanner {
    /**
     * Reused for every poll and cleared at the start of each run, so the list sent in an earlier
     * message changes under its receiver.
     */
    public final ArrayList<DeviceInfo> devices = new ArrayList<>();
    public final Bundle extras = new Bundle();
    public String targetIp;
    public int retryCount;

    public final Handler handler;


    public final Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            int i = retryCount;
            // Caps the poll at ten reads, at 300 ms through 4800 ms; the run at 5300 ms stops the
            // scan.
            if (i >= 10) {
                stopScan();
                return;
            }
            retryCount = i + 1;

            devices.clear();

            FileReader fileReader;
            BufferedReader bufferedReader = null;

            try {
                NetUtils.addLocalDevice(devices);

                fileReader = new FileReader("/proc/net/arp");
                bufferedReader = new BufferedReader(fileReader);

                while (true) {
                    String readLine = bufferedReader.readLine();

                    if (readLine == null) {
                        break;
                    }


                    // The header line splits into nine fields and is skipped, as is any row that
                    // lacks exactly six.
                    String[] split = readLine.split("[ ]+");

                    if (split.length != 6) {
                        continue;
                    }
                    String ip = split[0];
                    String mac = split[3];
                    String flag = split[2];
                    // Only entries with flag 0x2 are resolved neighbours
                    if ("0x2".equals(flag)) {
                        DeviceInfo deviceInfo = new DeviceInfo();
                        deviceInfo.ip = ip;
                        deviceInfo.mac = mac;
                        deviceInfo.flag = flag;

                        androidx.core.util.Pair<String, String> lookupVendor = VendorLookup.SingletonHolder.instance.lookupVendor(deviceInfo.mac);

                        deviceInfo.hostName = lookupVendor.first;
                        deviceInfo.vendor = lookupVendor.second;

                        // The gateway goes to the front, ahead of the entries addLocalDevice put
                        // in first.
                        if (NetUtils.isGatewayIp(deviceInfo.ip)) {
                            devices.add(0, deviceInfo);
                        } else {
                            devices.add(deviceInfo);
                        }
                    }
                }
            } catch (Exception e) {
                // A read or parse failure ends this pass early, and whatever was collected up to
                // then is still sent.
                e.getMessage();
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                    }
                }
            }

            Message obtain = Message.obtain();
            obtain.arg1 = devices.size();
            obtain.obj = devices;

            handler.sendMessage(obtain);
            handler.removeCallbacks(this);
            handler.postDelayed(this, 500L);
        }
    };

    public ArpScanner(Handler handler) {
        this.handler = handler;
    }

    public void stopScan() {
        retryCount = 0;
        // Passing null removes every pending run of the runnable and every undelivered message on
        // this handler.
        handler.removeCallbacksAndMessages(null);
    }

    public void startScan(String ip) {

        // force is true on the first call and whenever the IP changes; ip must not be null.
        boolean force = !ip.equals(targetIp);
        if (force) {
            targetIp = ip;
        }
        extras.putBoolean("key_force", force);

        Intent intent = new Intent("action_send_udp_packet_list");
        intent.putExtras(extras);
        try {
            androidx.core.app.JobIntentService.enqueueWork(AppGlobals.getApp(), AsyncJobService.class, 1000, intent);
        } catch (Exception unused) {
        }
        stopScan();
        handler.postDelayed(scanRunnable, 300L);
    }
}

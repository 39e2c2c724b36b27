/*
 * Sends the same query datagram to hosts 1 to 254 of the device's /24 subnet, one Runnable per
 * host, through a small thread pool. scan gets or lazily creates the singleton, then doScan
 * throttles calls to one per ten seconds unless told otherwise. doScan derives the subnet prefix
 * from the local IP and submits a ProbeTask per host. All tasks share the static queryPacket bytes
 * and the singleton's single socket.
 */
package app.device.list;

import android.os.SystemClock;

import app.util2.NetworkUtils;

import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// # 子网扫描器 只负责扫描消息打包组装 和任务提交 线程池执行
public class SubnetScanner {
    /**
     * Three threads and a 512-slot queue: one scan's 254 tasks fit, and any task beyond capacity
     * is dropped silently by the no-op rejection handler.
     */
    public final ExecutorService executor = new ThreadPoolExecutor(
            3, 3,
            10000L, TimeUnit.SECONDS,

            new LinkedBlockingDeque<>(512),
            // 拒绝策略：直接丢弃任务
            (r, executor) -> {
            }
    ) {{
        // Lets even the core threads exit once they have been idle for the keep-alive time.
        allowCoreThreadTimeOut(true);
    }};

    // NetBIOS 名称查询报文，发往各主机的137端口
    public static final byte[] queryPacket;
    // 要反复发出去 先固定byte 然后只用改ip就行了
    static {
        queryPacket = new byte[50];
        queryPacket[0] = 0x00;
        queryPacket[1] = 0x00;
        queryPacket[2] = 0x00;
        queryPacket[3] = 0x10;
        queryPacket[4] = 0x00;
        queryPacket[5] = 0x01;
        queryPacket[6] = 0x00;
        queryPacket[7] = 0x00;
        queryPacket[8] = 0x00;
        queryPacket[9] = 0x00;
        queryPacket[10] = 0x00;
        queryPacket[11] = 0x00;

        queryPacket[12] = 32;

        queryPacket[13] = 67;//C
        queryPacket[14] = 75;//K
        Arrays.fill(queryPacket, 15, 45, (byte) 65); // A

        queryPacket[45] = 0x00;

        queryPacket[46] = 0x00;
        queryPacket[47] = 0x21;
        queryPacket[48] = 0x00;
        queryPacket[49] = 0x01;
    }

    public final DatagramSocket socket = new DatagramSocket();//socket应该单例 批量send
    public long lastScanTime;

    public SubnetScanner() throws SocketException {
    }


    public static volatile SubnetScanner instance;

    public static SubnetScanner getInstance() {
        // Returns null when socket creation fails, and a later call tries again.
        if (instance == null) {
            synchronized (SubnetScanner.class) {
                if (instance == null) {
                    try {
                        instance = new SubnetScanner();
                    } catch (SocketException ignored) {
                    }
                }
            }
        }
        return instance;
    }

    // 接口入口
    public static void scan(boolean ignoreInterval) {
        if (getInstance() == null) return;
        getInstance().doScan(ignoreInterval);
    }

    private void doScan(boolean ignoreInterval) {
        // uptimeMillis does not count deep sleep. Because lastScanTime starts at 0, a throttled
        // call made before 10,000 ms of uptime returns without scanning.
        long curTime = SystemClock.uptimeMillis();
        // 10秒内仅扫描一次
        if (!ignoreInterval && (curTime - lastScanTime < 10000L)) {
            return;
        }
        lastScanTime = curTime;
        // 先获取本地IP
        int localIP = NetworkUtils.getLocalIP();
        // The low byte of localIP becomes the first octet, so 0x0A01A8C0 gives "192.168.1.". The
        // fourth octet is dropped, and hosts 1 to 254 of that /24 are probed.
        String ipPrefix = (localIP & 0xff) + "." + (localIP >> 8 & 0xff) + "."
                + (localIP >> 16 & 0xff) + ".";
        // 创建任务
        ArrayList<ProbeTask> probeTasks = new ArrayList<>(254);
        for (int i = 1; i <= 254; ++i) {
            String host = ipPrefix + i;
            probeTasks.add(new ProbeTask(this, host));
        }
        // 执行任务
        for (Runnable task : probeTasks) {
            executor.submit(task);
        }
    }
}

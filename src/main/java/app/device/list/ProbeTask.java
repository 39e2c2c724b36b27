/*
 * Runnable that sends one query datagram to UDP port 137 of a single address through the scanner's
 * shared socket; replies are not read here.
 */
package app.device.list;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;

public class ProbeTask implements Runnable {
    public final String address;//要探测的ip
    public final SubnetScanner scanner;

    public ProbeTask(SubnetScanner scanner, String address) {
        this.scanner = scanner;
        this.address = address;
    }

    @Override
    public void run() {
        // Any IOException, including an address that cannot be resolved, is swallowed, so a failed
        // probe simply skips that host.
        try {
            DatagramPacket packet = new DatagramPacket(SubnetScanner.queryPacket,
                    SubnetScanner.queryPacket.length, InetAddress.getByName(address), 137);
            scanner.socket.send(packet);
        } catch (IOException ignored) {
        }
    }
}

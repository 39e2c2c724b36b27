/*
 * Starts one "sh" process with stderr merged into stdout and keeps its streams for later commands.
 */
package app.util2;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStreamReader;

/**
 * 创建一个sh，并保持这个sh用于持续使用
 */
public class ShellSession {

    public static ShellSession instance;

    public Process process;
    public DataOutputStream stdin;
    public DataInputStream stdout;

    public ShellSession() {
        startShell();
    }

    /**
     * synchronized stops two threads from starting two shells on one instance, and the null check
     * makes later calls reuse the running shell.
     */
    public synchronized void startShell() {
        try {
            if (this.stdin == null || this.stdout == null) {
                this.process = new ProcessBuilder().command("sh").redirectErrorStream(true).start();
                this.stdin = new DataOutputStream(this.process.getOutputStream());
                this.stdout = new DataInputStream(this.process.getInputStream());

                // Echoing a marker and reading until it comes back waits for the shell to be ready
                // and drops any earlier output; if the shell exits first, readLine returns null
                // and the loop ends.
                this.stdin.writeBytes("echo finish\n");
                this.stdin.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(this.stdout));
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.equals("finish")) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

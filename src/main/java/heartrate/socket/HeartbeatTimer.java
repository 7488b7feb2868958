/*
 * Runnable that sends a heartbeat through its client and then sleeps 30 seconds, repeating until
 * stop sets the flag or a send or sleep throws.
 */
package heartrate.socket;

public class HeartbeatTimer implements Runnable {
    public HeartRateClient client;
    public boolean stopped = false;

    public HeartbeatTimer(HeartRateClient heartRateClient) {
        this.client = heartRateClient;
    }

    // Sends a heartbeat every 30 seconds until stopped
    @Override
    public void run() {
        while (true) {
            try {
                // The flag is only checked once per cycle, so after stop is called up to one more
                // sleep can pass before the loop exits.
                if (this.stopped) {
                    break;
                }
                this.client.sendHeartbeat();
                Thread.sleep(30000);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    public void stop() {
        this.stopped = true;
    }
}

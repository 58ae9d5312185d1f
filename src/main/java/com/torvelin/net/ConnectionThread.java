package com.torvelin.net;

/**
 * One thread per start(). It runs while owner.running is true.
 */
class ConnectionThread extends Thread {
    final TcpConnection owner;
    ConnectionThread(TcpConnection connection) {
        super();
        this.owner = connection;
    }

    @Override
    public void run() {
        while(this.owner.running) {
            try {
                if (this.owner.pending.isEmpty()) {
                    synchronized(this.owner.lock) {
                        // Woken by enqueue() or stop(), which notify under this lock; checked again
                        // under it so that no wakeup is lost between the check and the wait.
                        while (this.owner.running && this.owner.pending.isEmpty())
                            this.owner.lock.wait();
                    }
                } else {
                    this.owner.connect();
                    this.owner.sendPending();
                    this.owner.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}

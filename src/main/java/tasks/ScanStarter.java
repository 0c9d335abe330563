/*
 * When run, queues a new PermissionScanTask for the ScanState's session on that session's own
 * queue.
 */
package tasks;

import work.PermissionScanTask;

public class ScanStarter implements Runnable
{
    public final ScanState result;

    public ScanStarter(ScanState result) {this.result = result;}

    @Override
    public void run()
    {
        ScanSession task = result.session;
        task.queue.enqueue(new PermissionScanTask(task));
    }
}

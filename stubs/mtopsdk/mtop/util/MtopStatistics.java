// Stand-in for the MTOP SDK's per-request statistics: timings and sizes of one call.
package mtopsdk.mtop.util;

public class MtopStatistics {
    public long startTime;
    public long totalTime;
    public int retryTimes;
    public long sendSize;
    public long recvSize;
    public String url;

    @Override
    public String toString() {
        return "url=" + url + ",totalTime=" + totalTime + ",retryTimes=" + retryTimes
                + ",sendSize=" + sendSize + ",recvSize=" + recvSize;
    }
}

package cn.brivovia.library.network.net.statistics;

/**
 * The statistics of one request as its connection fills them.
 */
public class RequestStatistics extends NetworkRecord {
}

/*
 * Hands out byte ranges of a download to workers and tracks the ones still outstanding, with every
 * public method holding the instance lock. waitingSegments holds ranges handed out but unfinished;
 * reassignedSegments holds ranges queued for reuse. nextSegment serves the queue first, then cuts
 * new ranges of segmentSize from assignedOffset up to fileLength. Once everything is assigned, it
 * splits a long waiting range so an idle worker can share it.
 */
package cn.uc.downloadlib.logic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.uc.downloadlib.util.NgLogger;

public class SegmentManager {
	private int segmentSize;
	private long fileLength;
	private long assignedOffset;

	private ArrayList waitingSegments = new ArrayList();
	private ArrayList reassignedSegments = new ArrayList();
	
	private static final NgLogger LOG = NgLogger.getLogger(SegmentManager.class.getName());
	
	public SegmentManager(int segmentSize) {
		this(segmentSize, 0);
	}
	
	/**
	 * fileLength starts at 0, so nextSegment returns only queued or split ranges until
	 * setFileLength is called.
	 */
	private SegmentManager(int segmentSize, long fileLength) {
		this.segmentSize = segmentSize;
		this.fileLength = 0;
	}

	/**
	 * 设置已分配偏移
	 */
	public final synchronized void setAssignedOffset(long offset) {
		assignedOffset = offset;
	}

	public final synchronized long getAssignedOffset() {
		return assignedOffset;
	}

	public final synchronized long getFileLength() {
		return fileLength;
	}

	public final synchronized void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	/**
	 * 清空数据
	 */
	public final synchronized void reset() {
		// segmentSize is zeroed too, so after reset no new ranges can be cut (end equals start)
		// until a manager is rebuilt.
		segmentSize = 0;
		fileLength = 0;
		assignedOffset = 0;
		waitingSegments.clear();
		reassignedSegments.clear();
	}

	/**
	 * 获取下一个任务
	 */
	public final synchronized Segment nextSegment() {
		Segment nextSegment = null;

		// Queued ranges are moved into waitingSegments so that release and removeWaitingSegment
		// can find them later.
		if (reassignedSegments.size() > 0) { //有旧任务
			nextSegment = (Segment) reassignedSegments.get(0);
			reassignedSegments.remove(0);
			waitingSegments.add(nextSegment);
			return nextSegment;
		}
		
		long start = assignedOffset;
		// For example, assignedOffset 786432, segmentSize 262144 and fileLength 900000 give
		// [786432,900000) and move assignedOffset to 900000. The next call then finds end equal to
		// start and falls through to splitting.
		long end = assignedOffset + segmentSize;
		if (end > fileLength) {
			end = fileLength;
		}
		if (end > start) { //还有没分配的
			nextSegment = new Segment(start, end);
			waitingSegments.add(nextSegment);
			assignedOffset = end;
			return nextSegment;
		}
		
		// 代码运行到这里，说明assignedOffset >= fileLength
		Segment cutSeg = null;
		LOG.debug("overlap-download, mWaitingSegmets=" + waitingSegments);
		if (waitingSegments.size() > 0) {
			int segmentAlignSize = UrlRewriter.getInstance().segmentAlignSize;
			// Scans from the last waiting range and splits the first one at least twice
			// segmentAlignSize long. The cut is half its length rounded up to the alignment:
			// [0,300000) with alignment 65536 gives cutLen 196608, leaving [0,196608) and
			// returning [196608,300000). The original object is shortened in place, so the worker
			// already holding it sees the new end.
			for (int i = waitingSegments.size() - 1; i >= 0; i--) {
				Segment seg = (Segment) waitingSegments.get(i);
				if (seg.length() >= segmentAlignSize * 2) { // 当前任务可支持被拆成两个
					cutSeg = new Segment(seg);
					
					long cutLen = seg.length() / 2;
					cutLen = (cutLen + segmentAlignSize -1) / segmentAlignSize * segmentAlignSize;
					
					cutSeg.advance(cutLen);
					if (cutLen > 0) {
						seg.end = seg.start + cutLen;
					}
					waitingSegments.add(cutSeg);
					Collections.sort(waitingSegments, new SegmentStartComparator(this));
					
					LOG.debug("[cut] overlap-download, cutSeg=" + cutSeg + ", mWaitingSegmets=" + waitingSegments);
					return cutSeg;
				}
			}
		}
		
		// null means nothing is queued, unassigned or long enough to split.
		return null;
	}

	/**
	 * 释放等待的任务
	 */
	public final synchronized void release(Segment seg) {
		// The range is copied, matched by start in waitingSegments and removed or trimmed there,
		// then the copy is queued so nextSegment hands it out again first.
		Segment retry = new Segment(seg);
		removeWaitingSegment(retry);
		reassignedSegments.add(retry);
	}

	/**
	 * Only the first waiting range with the same start is touched. If the given range reaches its
	 * end it is removed; otherwise it advances to the unfinished tail, so waiting [0,1000) and
	 * given [0,400) leave [400,1000). Without a match nothing changes.
	 */
	public final synchronized void removeWaitingSegment(Segment segment) {
		for (int i = 0; i < waitingSegments.size(); i++) {
			Segment s = (Segment) waitingSegments.get(i);
			if (s != null && segment.start == s.start) {
				if (segment.end >= s.end) {
					waitingSegments.remove(i);
				} else {
					s.advance(segment.length());
				}
				break;
			}
		}
	}

	/**
	 * 检查下载大小是否和文件大小一致
	 */
	public final synchronized boolean isFinished() {
		return fileLength > 0 && assignedOffset == fileLength && waitingSegments.isEmpty() && reassignedSegments.isEmpty();
	}

	/**
	 * assignedOffset minus the positive lengths of all waiting and queued ranges, floored at 0.
	 * For example, assignedOffset 1000 with waiting [200,500) and queued [700,800) gives 600.
	 */
	public final synchronized long getPendingBytes() {
		long pendingBytes = assignedOffset;
		for (Segment s : (ArrayList<Segment>) waitingSegments) {
			long len = s.length();
			if (len > 0) {
				pendingBytes -= len;
			}
		}
		for (Segment s : (ArrayList<Segment>) reassignedSegments) {
			long len = s.length();
			if (len > 0) {
				pendingBytes -= len;
			}
		}
		return pendingBytes > 0 ? pendingBytes : 0;
	}

	public final synchronized long getDownloadedBytes() {
		return fileLength - getPendingBytes();
	}

	/**
	 * Returns a new list sorted by start, holding the same Segment objects the manager uses, so
	 * changing them changes the manager's state.
	 */
	public final synchronized List getAllSegments() {
		ArrayList allSegments = new ArrayList(reassignedSegments.size() + waitingSegments.size());
		allSegments.addAll(reassignedSegments);
		allSegments.addAll(waitingSegments);
		Collections.sort(allSegments, new SegmentOrderComparator(this));
		return allSegments;
	}

	/**
	 * Queued ranges, for example ones restored after a restart, are handed out by nextSegment
	 * before any new range.
	 */
	public final synchronized void addReassignedSegments(List segments) {
		reassignedSegments.addAll(segments);
	}
	
}

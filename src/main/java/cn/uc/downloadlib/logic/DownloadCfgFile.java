/*
 * Saves and restores the resume state of one download: total length, URL, timing, the highest
 * offset reached, the byte ranges still missing, and optional request options. create or open
 * binds an instance to a path and opens it read-write. save writes the state and readFromHead
 * reads it back, both under the instance lock. In CFG_FILE mode the record sits at offset 0 behind
 * a magic and length prefix; in NO_CFG_FILE mode each save appends a record followed by its length
 * and the magic. recoverFromDatabase and recoverFromOldCfg fill the same fields from a SQLite JSON
 * snapshot or from an older fixed layout of longs.
 */
package cn.uc.downloadlib.logic;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.uc.downloadlib.parameter.Constant;
import cn.uc.downloadlib.parameter.TaskOptions;
import cn.uc.downloadlib.util.IoUtil;
import cn.uc.downloadlib.util.NgLogger;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.LongBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadCfgFile {
	public long fileLength;
	public int version;
	public String url;
	
	public long createTime;
	public long duration;
	public long lastOffset;
	/**
	 * Raw list that save, appendToFile and getDownloadedBytes cast element by element to Segment,
	 * so only Segment objects may be added.
	 */
	public List segments = new ArrayList();

	public TaskOptions params;
	
	/**
	 * Scratch buffer shared by save and appendToFile; a record longer than BUFFER_SIZE makes a put
	 * throw, which those methods catch and report as false.
	 */
	private ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
	private String path = null;
	private RandomAccessFile file = null;
	/**
	 * Chooses the layout: a header record at offset 0 (CFG_FILE), or trailing appended records
	 * (NO_CFG_FILE).
	 */
	private Constant.DownloadCfgFileType fileType = Constant.DownloadCfgFileType.CFG_FILE;
	
	private static final NgLogger LOG = NgLogger.getLogger(DownloadCfgFile.class.getName());
	
	public static final int MAGIC = 0x87654321;
	public static final int VERSION = 10001;
	public static final int HEADER_SIZE = 48;
	public static final int BUFFER_SIZE = 4096;
	public static final String CFG_EXT = ".cfg";
	public static final String DATA_EXT = ".dat";

	public static final String URI_KEY = "uri";
	public static final String SNAPSHOT_KEY = "last_snapshot";
	
	private static final int MAX_SEGMENT_COUNT = 100;
	private static final String DB_PATH = "/data/data/cn.brivovia.gamemanager/databases/brivovia_downloads.db";
	private static final String DB_NAME = "brivovia_downloads.db";
	private static final String TABLE_NAME = "downloads";
	
	/**
	 * reset sets the defaults, including createTime as the current time; no file handle is opened
	 * until openFile runs.
	 */
	private DownloadCfgFile(String path) {
		reset();
		this.path = path;
	}
	
	public void setFileType(Constant.DownloadCfgFileType fileType) {
		this.fileType = fileType;
	}
	
	public String toString() {
		return "[download cfg] version=" + version + ", filesize=" + fileLength + ", url=" + url + ", createTime=" + createTime + ", duration="
				+ duration + ", downloadBytes=" + getDownloadedBytes() + ", lastOffset=" + lastOffset + ", segments=" + segments;
	}
	
	/**
	 * Idempotent: returns true at once when a handle exists. Mode "rw" creates the file if it is
	 * missing, and any failure is logged and returns false.
	 */
	private boolean openFile() {
		if (file != null) {
			return true;
		}
		if (path != null) {
			try {
				file = new RandomAccessFile(new File(path), "rw");
				return true;
			} catch (Exception e) {
				LOG.errorThrowable(e);
			}
		}
		return false;
	}
	
	public synchronized void reset() {
		version = VERSION;
		fileLength = 0;
		url = null;
		createTime = System.currentTimeMillis();
		
		duration = 0;
		lastOffset = 0;
		segments.clear();
		
		params = null;
	}
	
	/**
	 * True only in the state reset leaves behind: no length, no time and no progress recorded.
	 */
	public boolean isUnused() {
		return fileLength == 0 && duration == 0 && lastOffset == 0;
	}
	
	public synchronized void close() {
		if (file != null) {
			try {
				file.close();
			} catch (IOException e) {
				LOG.errorThrowable(e);
			}
		}
		file = null;
	}
	
	/**
	 * Closes the handle before removing the file, and returns false on every path, whether or not
	 * the file was removed.
	 */
	public boolean delete() {
		close();
		if (path != null) {
			File f = new File(path);
			if (f.exists() && f.isFile()) {
				f.delete();
			}
		}
		return false;
	}
	
	public static boolean fileExists(String path) {
		File f = new File(path);
		return f.exists() && f.isFile();
	}
	
	/**
	 * Reads the last_snapshot JSON for the given uri, taking lastOffset, fileLength and the
	 * lostSegments array. url, lastOffset and fileLength are assigned even when false is returned.
	 * Segments are appended without clearing the list first. Any failure to open the database,
	 * such as a missing file, is logged as a warning and yields false.
	 */
	public synchronized boolean recoverFromDatabase(String url) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		boolean ret = false;
		
		try {
			db = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READONLY);
			
			if (db != null) {
				LOG.debug("tryRecoverFromSQLite openDatabase success. uri=%s", url);
				
				// The url is bound as parameter ?1 rather than spliced into the SQL text.
				cursor = db.rawQuery("SELECT " + SNAPSHOT_KEY + " FROM " + TABLE_NAME + " WHERE " + URI_KEY + "=?1;", new String[] { url });
				try {
					if (cursor.moveToFirst()) {
						this.url = url;
						
						String snapshot = cursor.getString(0);
						JSONObject json = new JSONObject(snapshot);
						this.lastOffset = json.optLong("lastOffset", 0);
						this.fileLength = json.optLong("fileLength", 0);
						
						JSONArray segs = json.optJSONArray("lostSegments");
						if (segs != null) {
							if (segs.length() > 0) {
								for (int i = 0; i < segs.length(); i++) {
									// A non-object element makes this cast throw, and the inner
									// catch then leaves ret false with the earlier segments
									// already added.
									JSONObject so = (JSONObject) segs.opt(i);
									if (so == null) {
										continue;
									}
									Segment s = Segment.fromJson(so);
									if (s != null) {
										this.segments.add(s);
									}
								}
								// True whenever the array is non-empty, even if every element was
								// skipped.
								ret = true;
								LOG.debug("tryRecoverFromSQLite=" + toString());
							}
						}
					}
				} catch (Exception e) {
					LOG.errorThrowable(e);
				} finally {
					cursor.close();
				}
			} else {
				LOG.debug("tryRecoverFromSQLite openDatabase failed. uri=%s", url);
				return false;
			}
		} catch (Exception e) {
			LOG.warn("no database:%s, no need for search downnload record.", DB_PATH);
		} finally {
			if (db != null) {
				db.close();
			}
		}
		
		return ret;
	}
	
	/**
	 * The old layout is read as big-endian longs: long 0 carries the duration in bytes 0 and 1 and
	 * the range count in byte 7, long 1 is fileLength, long 2 is lastOffset, and range pairs start
	 * at long 3. With at most 3 ranges the last long read is index 8, so the file holds 9 longs,
	 * which is 72 bytes and explains the size check.
	 */
	public synchronized boolean recoverFromOldCfg(String path) {
		boolean ret = false;
		
		File f = new File(path);
		if (f.exists() && f.length() <= 72) { // 旧版配置文件的最大长度
			MappedByteBuffer mapBuffer = null;
			LongBuffer longBuffer = null;
			FileChannel fc = null;
			
			try {
				RandomAccessFile file = new RandomAccessFile(f, "rw");
				fc = file.getChannel();

				longBuffer = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size()).asLongBuffer();
				
				mapBuffer = fc.map(FileChannel.MapMode.READ_ONLY, 0, 8);
				int count = mapBuffer.get(7) & 0xFF;
				if (count > 3) { // **** 老版的最多3个线程 ****
					throw new Exception("tryRecoverFromOldCfg error: threadCount=" + count);
				}
				// Two bytes combined big-endian, for example 0x01 and 0x2C give 300.
				long duration = (mapBuffer.get(0) << 8 & 0xFF00) | (mapBuffer.get(1) & 0xFF);
				// A file too short for these indexes makes get throw, and the catch returns false.
				long fileLength = longBuffer.get(1);
				long lastOffset = longBuffer.get(2);
				
				this.createTime = System.currentTimeMillis();
				this.fileLength = fileLength;
				this.lastOffset = lastOffset;
				this.duration = duration;
				
				for (int i = 0; i < count; i++) {
					int idx = i * 2 +3;
					long start = longBuffer.get(idx);
					long end = longBuffer.get(idx + 1);
					
					LOG.debug("scan segment(%d,%d)", start, end);
					// By this point the fields and any earlier ranges have already been set, and
					// the throw leaves them in place.
					if (end > fileLength) {
						throw new Exception("tryRecoverFromOldCfg error: segment end=" + end + ", filesize=" + fileLength);
					}
					
					// 过大的片段切开 -------------------
					if (end - start > 262144L) {
						// Ranges longer than 262144 bytes are sliced; for example [0,600000)
						// becomes [0,262144), [262144,524288) and [524288,600000), and the loop
						// stops once a slice reaches end.
						for (long offset = start;;) {
							long slice_end = Math.min(offset + 262144L, end); //片段进行裁剪
							this.segments.add(new Segment(offset, slice_end));
							
							offset += 262144L;
							if (end <= slice_end) {
								break;
							}
						}
					} else {
						this.segments.add(new Segment(start, end));
					}
				}
				
				ret = true;
				LOG.debug("tryRecoverFromOldCfg=" + toString());
			} catch (Exception e) {
				LOG.errorThrowable(e);
			} finally {
				IoUtil.closeQuietly(fc);
			}
		}
		
		return ret;
	}
	
	/**
	 * Replaces any regular file at path with a new empty one. It returns null if something still
	 * exists there, such as a directory, or if the file cannot be opened.
	 */
	public static DownloadCfgFile create(String path) {
		File f = new File(path);
		if (f.exists() && f.isFile()) {
			f.delete();
		}

		if (!f.exists()) {
			DownloadCfgFile dcf = new DownloadCfgFile(path);
			if (dcf.openFile()) {
				return dcf;
			}
		}
		return null;
	}

	/**
	 * Requires the path to exist and only opens it; the caller must call readFromHead to load the
	 * state.
	 */
	public static DownloadCfgFile open(String path) {
		File f = new File(path);
		if (f.exists()) {
			DownloadCfgFile dcf = new DownloadCfgFile(path);
			if (dcf.openFile()) {
				return dcf;
			}
		}
		return null;
	}

	public void setParams(TaskOptions params) {
		this.params = params;
	}
	
	/**
	 * Expects int magic, int dataLen, then dataLen record bytes. Files of 48 bytes or less, or
	 * over 4096, are rejected. An exception while reading resets every field to its default.
	 */
	public synchronized boolean readFromHead() {
		if (file == null) {
			return false;
		}
		
		if (fileType == Constant.DownloadCfgFileType.NO_CFG_FILE) {
			return readFromTail();
		}
		
		try {
			if (file.length() <= DownloadCfgFile.HEADER_SIZE || file.length() > BUFFER_SIZE) {
				return false;
			}
			
			file.seek(0);
			int magicNum = file.readInt();
			int dataLen = file.readInt();
			// dataLen must lie in 1..4095 so the record fits the buffer limits used by save.
			if (magicNum == DownloadCfgFile.MAGIC && dataLen > 0 && dataLen < BUFFER_SIZE) {
				byte[] data = new byte[dataLen];
				int read = file.read(data);
				if (read == dataLen) {
					return parseBuffer(data);
				} else {
					LOG.error("dataLen=%d, read data len=%d.", dataLen, read);
				}
			}
			LOG.error("magicNum=%d, read data len=%d.", magicNum, dataLen);
		} catch (Exception e) {
			reset();
			LOG.errorThrowable(e);
		}
		return false;
	}
	
	/**
	 * Record layout: int version, long fileLength, int url length, url bytes, then longs
	 * createTime, duration and lastOffset, int count and count start/end long pairs, a flag byte,
	 * and, when the flag is nonzero, etag and lastModified, each prefixed by its length, followed
	 * by int startOffset and int endOffset. Truncated data throws out to the caller's catch, which
	 * resets the fields.
	 */
	private boolean parseBuffer(byte[] data) {
		if (data != null) {
			ByteBuffer buffer = ByteBuffer.wrap(data);
			version = buffer.getInt();
			
			// An older version returns false, but the version field keeps the value just read.
			if (version >= VERSION) {
				fileLength = buffer.getLong();
				int len = buffer.getInt();
				byte[] b = new byte[len];
				buffer.get(b);
				url = new String(b);

				createTime = buffer.getLong();
				duration = buffer.getLong();
				lastOffset = buffer.getLong();
				
				int count = buffer.getInt();
				segments.clear();
				for (int i = 0; i < count; i++) {
					Segment segment = new Segment(buffer.getLong(), buffer.getLong());
					segments.add(segment);
				}
				
				// An existing params object is reused and only these four fields are overwritten.
				byte isParam = buffer.get();
				if (isParam != 0) {
					if (params == null) {
						params = new TaskOptions();
					}
					
					len = buffer.getInt();
					b = new byte[len];
					buffer.get(b);
					params.etag = new String(b);
					
					len = buffer.getInt();
					b = new byte[len];
					buffer.get(b);
					params.lastModified = new String(b);
					
					params.startOffset = buffer.getInt();
					params.endOffset = buffer.getInt();
				}
				
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Size of the record without the 8-byte magic and length prefix. For a 20-character url, 2
	 * segments and no params: 4+8+4+20+8+8+8+4+32+1 = 97.
	 */
	private int computeSize() {
		int len = 4 + 8 + 4 + url.length() + 8 +8 +8 + 4 +segments.size() *2 *8 + 1;
		if (params != null) {
			len += 4 + params.etag.length() + 4 + params.lastModified.length() +4 +4;
		}
		return len;
	}
	
	/**
	 * 保存下载状态到文件（写头的方式）
	 */
	public synchronized boolean save() {
		// A missing handle means create or open has not succeeded, so nothing is written.
		if (file == null) {
			return false;
		}
		
		if (fileType == Constant.DownloadCfgFileType.NO_CFG_FILE) {
			// Once the download is complete (lastOffset equals fileLength and no range is
			// missing), the file is cut back to fileLength, dropping every appended record. The
			// method then returns false.
			if (lastOffset == fileLength && segments.isEmpty()) {
				try {
					file.setLength(fileLength);
				} catch (IOException e) {
					LOG.errorThrowable(e);
				}
				return false;
			}
			return appendToFile();
		}
		
		try {
			int dataLen = computeSize();
			
			buffer.clear();
			buffer.putInt(DownloadCfgFile.MAGIC);
			buffer.putInt(dataLen);
			
			buffer.putInt(version);
			buffer.putLong(fileLength);
			buffer.putInt(url.length());
			buffer.put(url.getBytes());
			
			buffer.putLong(createTime);
			buffer.putLong(duration);
			buffer.putLong(lastOffset);
			
			buffer.putInt(segments.size());
			for (Segment s : (List<Segment>) segments) {
				buffer.putLong(s.start);
				buffer.putLong(s.end);
			}
			
			if (params == null) {
				buffer.put((byte) 0);
			} else {
				buffer.put((byte) 1);
				
				buffer.putInt(params.etag.length());
				buffer.put(params.etag.getBytes());
				
				buffer.putInt(params.lastModified.length());
				buffer.put(params.lastModified.getBytes());
				
				buffer.putInt(params.startOffset);
				buffer.putInt(params.endOffset);
			}
			
			// Truncating to the new record size first removes leftover bytes from a longer earlier
			// record. force(false) then flushes the content without metadata.
			file.setLength(buffer.position());
			file.seek(0);
			file.write(buffer.array(), 0, buffer.position());
			file.getChannel().force(false);
			return true;
		} catch (Exception e) {
			LOG.errorThrowable(e);
		}
		return false;
	}
	
	/**
	 * 根据lastOffset和segments推算已下载字节数
	 */
	public long getDownloadedBytes() {
		// lastOffset minus the length of every missing range, floored at 0. For example,
		// lastOffset 1000 with ranges [100,300) and [500,600) gives 1000-200-100 = 700. It is 0
		// whenever lastOffset is not positive.
		long ret = 0;
		if (lastOffset > 0) {
			ret = lastOffset;
			for (int i = 0; i < segments.size(); i++) {
				Segment s = (Segment) segments.get(i);
				ret -= (s.end - s.start);
			}
			if (ret < 0) {
				ret = 0;
			}
		}
		return ret;
	}
	
	/**
	 * Reads only the newest appended record: the last 8 bytes hold dataLen then the magic, and the
	 * record sits just before them. For example, a file of 1000 bytes with dataLen 97 has its
	 * record at 895..991 and its trailer at 992..999.
	 */
	private boolean readFromTail() {
		try {
			if (file.length() <= DownloadCfgFile.HEADER_SIZE) {
				return false;
			}
			
			int magicNum;
			int dataLen;
			file.seek(file.length() - 8);
			dataLen = file.readInt();
			magicNum = file.readInt();
			// Requiring dataLen below length-8 keeps the seek position below positive.
			if (magicNum == DownloadCfgFile.MAGIC && dataLen > 0 && dataLen < file.length() - 8) {
				byte[] data = new byte[dataLen];

				file.seek(file.length() - dataLen - 8);
				int read = file.read(data);
				if (read == dataLen) {
					return parseBuffer(data);
				} else {
					LOG.error("dataLen=%d, read data len=%d.", dataLen, read);
				}
			}
			LOG.error("magicNum=%d, read data len=%d.", magicNum, dataLen);
			
		} catch (Exception e) {
			reset();
			LOG.errorThrowable(e);
		}
		return false;
	}
	
	/**
	 * Writes the same record body as save, but appends it at the end of the file without
	 * truncating or forcing to disk, so earlier records stay in the file.
	 */
	private boolean appendToFile() {
		try {
			buffer.clear();
			buffer.putInt(version);
			buffer.putLong(fileLength);
			buffer.putInt(url.length());
			buffer.put(url.getBytes());
			
			buffer.putLong(createTime);
			buffer.putLong(duration);
			buffer.putLong(lastOffset);
			
			buffer.putInt(segments.size());
			for (Segment s : (List<Segment>) segments) {
				buffer.putLong(s.start);
				buffer.putLong(s.end);
			}
			
			if (params == null) {
				buffer.put((byte) 0);
			} else {
				buffer.put((byte) 1);
				
				buffer.putInt(params.etag.length());
				buffer.put(params.etag.getBytes());
				
				buffer.putInt(params.lastModified.length());
				buffer.put(params.lastModified.getBytes());
				
				buffer.putInt(params.startOffset);
				buffer.putInt(params.endOffset);
			}
			
			// The buffer was cleared first, so its position here equals the record size, which is
			// the dataLen that readFromTail expects just before the magic.
			buffer.putInt(buffer.position());
			buffer.putInt(DownloadCfgFile.MAGIC);
			
			file.seek(file.length());
			file.write(buffer.array(), 0, buffer.position());
			
			return true;
		} catch (Exception e) {
			LOG.errorThrowable(e);
		}
		return false;
	}
	
}

/*
 * Describes one resource through public fields: name, url, path, md5, type and integer version.
 * The no-argument constructor leaves these null and zero for the setters to fill, while the
 * six-argument constructor sets them all at once.
 */
package cn.uc.downloadlib.parameter;

public class ResourceInfo {

	public String name;
	public String url;
	public String path;
	public String md5;
	public Constant.ResourceType type;
	public int version;
	
	public ResourceInfo() {}
	/**
	 * Argument order matches field order: name, url, path, md5, type, version.
	 */
	public ResourceInfo(String name, String url, String path,
			String md5, Constant.ResourceType type, int version) {
		this.name = name;
		this.url = url;
		this.path = path;
		this.md5 = md5;
		this.type = type;
		this.version = version;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setMd5(String md5) {
		this.md5 = md5;
	}
	public void setType(Constant.ResourceType type) {
		this.type = type;
	}
	public void setVersion(int version) {
		this.version = version;
	}
}

/*
 * Holds a name paired with an integer count, both kept in public mutable fields.
 */
package cn.brivovia.modules.guild.model;

public class NamedCount {
	public String name;
	public int count;
	
	public NamedCount(String name, int count) {
		this.name = name;
		this.count = count;
	}
}

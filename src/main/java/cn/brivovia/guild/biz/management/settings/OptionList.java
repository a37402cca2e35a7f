package cn.brivovia.guild.biz.management.settings;

import cn.brivovia.modules.guild.model.management.settings.pojo.OptionEntity;

import java.util.ArrayList;

/**
 * 设置页的选择列表
 */
public class OptionList {

	/** 选择项列表 */
	private ArrayList<OptionEntity> options = null;

	/** 当前选择项的Value值 */
	private Object selectedValue = null;
	
	/**
	 * 构造方法
	 */
	public OptionList(){
		options = new ArrayList<OptionEntity>();
	}
	
	/**
	 * 当前选择项的Value值
	 * @return
	 */
	public Object getSelectedValue(){
		return selectedValue;
	}
	
	/**
     * 获取选项的List
     * @return 
     */
	public ArrayList<OptionEntity> getOptions() {
		// The list is rebuilt if it was ever null, so callers always get a list they can add to.
		if (options == null) {
			options = new ArrayList<OptionEntity>();
		}
		return options;
	}
	
	/**
	 * 添加一个选项<br>
	 * {@code
	 * 	OptionList optionList = new OptionList();<br>
	 *  optionList.addOption("VIP0", 0);<br>
	 * }
	 * @param label
	 * @param value
	 */
	public void addOption(String label, Object value) {
		OptionEntity entity = new OptionEntity(label, value);
		getOptions().add(entity);
	}
	
	/**
	 * 设置默认选中的选项值
	 * @param value
	 */
	public void setSelectedValue(Object value) {
		selectedValue = value;
	}
	
	/**
	 * 根据选项值返回选项的标签
	 * @param value 选项值
	 * @return 选项标签, 没有返回空字符串
	 */
	public String getLabelForValue(Object value) {
		String label = "";
		// Values are matched with equals, so the type matters: the Integer 1 won't match the
		// String "1". Only the first match counts, and an entry with a null value would throw.
		for (OptionEntity entity : options) {
			if (entity.getValue().equals(value)) {
				label = entity.getLabel();
				break;
			}
		}
		// An empty string is returned when no option has this value.
		return label;
	}
}

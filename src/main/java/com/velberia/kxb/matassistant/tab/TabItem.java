package com.velberia.kxb.matassistant.tab;

import java.util.Map;

/**
 * TAB项
 *
 */
public class TabItem {

	/** 标题，同时作为TAB标签 */
	private String title;

	/** 图标 */
	private int icon;

	/** 内容视图ID */
	private int id;

	/** 参数：url */
	private Map<String, Object> argumentMap;

	public TabItem(String title, int icon, int id, Map<String, Object> argumentMap) {
		this.title = title;
		this.icon = icon;
		this.id = id;
		this.argumentMap = argumentMap;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}

	public int getId() {
		return id;
	}

	public Map<String, Object> getArgumentMap() {
		return argumentMap;
	}
}

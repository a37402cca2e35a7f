/*
 * Describes a process by its pid and lazily reads its command line from /proc/<pid>/cmdline,
 * falling back to the name field of /proc/<pid>/stat. getName() derives the name from that cached
 * command line. readFile joins the lines of a file with newlines and returns null on any error.
 */
package com.ali.money.shield.sdk.cleaner.process;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ProcessInfo {
	private int pid=-1;
	private String cmdline=null;
	
	public ProcessInfo(int pid){
		this.pid=pid;
	}
	
	/**
	 * The stat line is split on whitespace and its second field has its parentheses removed, so
	 * "123 (app) S ..." gives "app".
	 */
	private static String readProcessName(int pid){
		String content = null;
		try {
			content = readFile(String.format("/proc/%d/stat", pid));
		}catch (Throwable t){}
		
		if(!TextUtils.isEmpty(content)){
			String strArray[] = content.split("\\s+");
			if(strArray!=null && strArray.length>1){
				return strArray[1].replace("(", "").replace(")","");
			}
		}
		
		return null;
	}
	
	private static String readFile(String filePath) {
		BufferedReader reader = null;
		try {
			StringBuilder strBuild = new StringBuilder();
			FileInputStream is = new FileInputStream(filePath);
			reader = new BufferedReader(new InputStreamReader(is,"utf-8"));
			String line = reader.readLine();
			String splitor = "";
			while (line != null) {
				strBuild.append(splitor);
				strBuild.append(line);
				splitor = "\n";
				line = reader.readLine();
			}
			return strBuild.toString();
		} catch (Throwable e) {
			return null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}	
	
	public int getPid() {
		return pid;
	}
	public String getName() {
		String cmdlineStr = getCmdline();
		if(!TextUtils.isEmpty(cmdlineStr)){
			// Keeps the text before the first colon, so "pkg.name:remote" gives "pkg.name".
			String []parts = cmdlineStr.split(":");
			return parts[0];
		}
		return null;
	}
	
	public String getCmdline() {
		// Only a non-null result is cached; if both reads fail, cmdline stays null and the next
		// call reads the files again.
		if(cmdline==null){
			String cmdlineStr = readFile(String.format("/proc/%d/cmdline", pid));
			if(cmdlineStr!=null){
				// String.trim removes every leading and trailing character with a code of U+0020
				// or below, which includes trailing NUL separators.
				cmdlineStr=cmdlineStr.trim();
			}
			if(TextUtils.isEmpty(cmdlineStr)){
				cmdlineStr = readProcessName(pid);
			}
			cmdline=cmdlineStr;
		}
		return cmdline;
	}
}

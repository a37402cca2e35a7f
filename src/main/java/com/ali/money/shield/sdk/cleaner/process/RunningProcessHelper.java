/*
 * Builds a list of ActivityManager.RunningAppProcessInfo for the current device. Above API level M
 * the list is built from running services, each mapped to a package of its uid. From Lollipop to M
 * the ActivityManager list is used when it has more than 8 entries; otherwise numeric /proc
 * directories are scanned, with ProcessInfo reading each process's name and command line. Below
 * Lollipop the ActivityManager list is returned as it is.
 */
package com.ali.money.shield.sdk.cleaner.process;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.text.TextUtils;

import com.ali.money.shield.sdk.utils.QdLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RunningProcessHelper {

	/**
	 * Only directories whose names parse as integers become entries; names such as "self" throw
	 * NumberFormatException and are skipped.
	 */
	private static List<ProcessInfo> listProcesses(){
		List<ProcessInfo> processList =new ArrayList<ProcessInfo>();
		final File[] files = new File("/proc").listFiles();
		final int size = files.length;
		for (int i = 0; i < size; i++) {
			final File file = files[i];
			if (file.isDirectory()) {
				try {
					int pid = Integer.parseInt(file.getName());
					processList.add(new ProcessInfo(pid));
				}
				catch (NumberFormatException e) {
				}
				catch (Throwable t) {
				}
			}
		}
		return processList;
	}
	
	public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses2(Context context) {
		
		List<ActivityManager.RunningAppProcessInfo> runningAppProcesslist=null;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// This query runs on every API level, even where the result is later replaced by the
		// service-based list.
		runningAppProcesslist =  am.getRunningAppProcesses();
		
		// Above API 23 only processes of running services are reported
		if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M){
			return getRunningServiceProcesses(context);
		}
		
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
			try{
				// A list of 9 or more entries is returned directly; 8 or fewer, or null, leads to
				// the /proc scan.
				if(runningAppProcesslist!=null && runningAppProcesslist.size() > 8){
					return runningAppProcesslist;
				
				}
				
				List<ProcessInfo> processes=listProcesses();
				if(processes!=null && processes.size()>0){
					// The ActivityManager list is replaced only when the scan finds at least one
					// process; processes with an empty name are left out.
					runningAppProcesslist = new ArrayList<ActivityManager.RunningAppProcessInfo>();
					for(ProcessInfo info : processes){
						String processName = info.getName();
						if(!TextUtils.isEmpty(processName)){
					          runningAppProcesslist.add(new ActivityManager.RunningAppProcessInfo(
				        		  info.getCmdline(),
				        		  info.getPid(),
				                  (processName != null ? new String[] { processName } : null))); 
						}
					}
				}
			}catch(Throwable t){
				// On failure the method returns whatever the list holds at that point, which may
				// be the new list only partly filled.
				QdLog.d("ProcessManager", "getRunningAppProcessInfo error.",t);
			}
		}
		
		return runningAppProcesslist;
	}
	
	/**
	 * Returns the first package of the service's uid whose name equals the process name or appears
	 * in it, ignoring case; for example process "pkg.a:remote" matches package "pkg.a". Returns
	 * null when none matches.
	 */
	private static String[] findServicePackages(Context context,RunningServiceInfo serviceInfo){
		if (serviceInfo == null || TextUtils.isEmpty(serviceInfo.process)){
			return null;
		}
		
		String packages[] = null;
		try {
			packages = context.getPackageManager().getPackagesForUid(serviceInfo.uid);
			if (packages != null){
				packages = filterNonNull(packages);
			}
		} catch (Exception e) {
			packages = null;
		}
		
		if (packages == null || packages.length==0) {
			return null;
		}
		String result[] = null;
		int length = packages.length;
		for (int i = 0; i < length; i++) {
			String packageName = packages[i];
			if (packageName == null){
				continue;
			}
			if (serviceInfo.process.equals(packageName) || 
					serviceInfo.process.toLowerCase().contains(packageName.toLowerCase())){
				result = new String[]{packages[i]};
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Copies the non-null entries into a new array, keeping their order.
	 */
	private static String[] filterNonNull(String[] options){
		ArrayList<String> al = new ArrayList<String>();
		for(String opt: options){
			if(opt != null){
				al.add(opt);
			}
		}
		return al.toArray(new String[al.size()]);
	}
	 
	private static List<ActivityManager.RunningAppProcessInfo> getRunningServiceProcesses(Context cxt){
		ActivityManager systemService = (ActivityManager)cxt.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> result = new ArrayList<ActivityManager.RunningAppProcessInfo>();
		if(systemService != null){
			// Integer.MAX_VALUE asks for all running services; there is no de-duplication, so a
			// process that hosts several services appears once per matched service.
			List<RunningServiceInfo> services = systemService.getRunningServices(Integer.MAX_VALUE);
			if(services != null && services.size() > 0){
				for(RunningServiceInfo info : services){
					String []packages = findServicePackages(cxt,info);
					// Services without a matching package are left out of the result.
					if(packages !=null && packages.length > 0){
						 result.add(new ActivityManager.RunningAppProcessInfo(info.process,info.pid,packages));  
					}
				}
			}
		}
		return result;
	}
}

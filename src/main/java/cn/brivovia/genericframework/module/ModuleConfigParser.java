/*
 * Parses a JSON module configuration with fastjson into ModuleDescriptor objects, one
 * ModuleDefinition per listed module. parse reads the stream to the end and passes the bytes to
 * parseBytes. parseModules returns the raw Module list instead. Failures are printed and reported
 * as a null result, never thrown.
 */
package cn.brivovia.genericframework.module;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * @Description: json配置文件解析器
 */
public class ModuleConfigParser implements ModuleParser {

	@Override
	public ModuleDescriptor[] parse(InputStream in) {
		ModuleDescriptor[] des = null;
		try {
			// The whole config is read until the end of the stream.
			byte[] buffer = readAll(in);
			des = parseBytes(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return des;
	}

	public ModuleDescriptor[] parseBytes(byte[] buffer) {
		ModuleConfig config;
		ModuleDescriptor[] des = null;
		try {
			config = JSON.parseObject(buffer, ModuleConfig.class);
			ArrayList<Module> modules = config.getModules();
			// The array has one slot per module. Each definition copies the controllers, fragments
			// and application name, and receives a new ModuleInfo built from the id, version and
			// signature.
			des = new ModuleDefinition[modules.size()];
			for (int i = 0; i < modules.size(); i++) {
				final ModuleDefinition def = new ModuleDefinition();
				def.setControllers(modules.get(i).getControllers());
				def.setMessages(modules.get(i).getFragments());
				def.setModuleName(modules.get(i).getApplication());

				ModuleInfo info = new cn.brivovia.genericframework.module.ModuleInfo();
				info.setName(modules.get(i).getId());
				info.setVersion(modules.get(i).getVersion());
				info.setSignature(modules.get(i).getSignature());

				def.setModuleInfo(info);

				des[i] = def;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a config that has no modules list, yields null rather than a
			// partially filled array.
			des = null;
		}
		return des;
	}
	
	public ArrayList<Module> parseModules(InputStream in) {
		ArrayList<Module> modules = null; 
		try {
			byte[] buffer = readAll(in);
			ModuleConfig config = JSON.parseObject(buffer, ModuleConfig.class);
			modules = config.getModules();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return modules;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int n;
		// read returns -1 only at end of stream. Only the n bytes actually read are copied, so a
		// final short chunk of, say, 100 bytes appends just those 100.
		while ((n = in.read(chunk)) != -1) {
			out.write(chunk, 0, n);
		}
		return out.toByteArray();
	}

}

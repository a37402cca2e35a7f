/*
 * Integer result codes for the shell, all between 5000 and 5027. PaySdkEntry passes the named ones
 * as the code argument to ShellLog when a module lookup, core load, plugin load or init step
 * fails.
 */
package cn.uc.paysdk;

public interface ResultCodes {

    int CODE_5014 = 5014;
    
    int CODE_5015 = 5015;
    
    int CODE_5016 = 5016;
    
    int CODE_5017 = 5017;
    
    int CODE_5018 = 5018;
    
    int CODE_5019 = 5019;
    
    int CODE_5021 = 5021;
    
    int CODE_5022 = 5022;
    
    int CODE_5023 = 5023;
    
    int CODE_5024 = 5024;
    
    int CODE_5025 = 5025;

    int CODE_5026 = 5026;

    int CODE_5027 = 5027;
	
	int CODE_5000 = 5000;

    int CODE_5001 = 5001;
    
	int CODE_5002 = 5002;
	
	int CODE_5003 = 5003;

	int CODE_5004 = 5004;	
	
	int CODE_5009 = 5009;
	
	int CODE_5005 = 5005;
	
	int CODE_5006 = 5006;
	
	// 升级模块加载失败
	int LOAD_MODULE_ERROR = 5007;
	
	// 核心插件加载失败
	int CORE_LOAD_ERROR = 5008;
	
	// 子插件加载失败
	int PLUGIN_LOAD_ERROR = 5011;
	
	//获取不到初始化函数
	int GET_INIT_FUNC_ERROR = 5012;
	
	//初始化SDK过程失败
	int INIT_ERROR = 5013;

}

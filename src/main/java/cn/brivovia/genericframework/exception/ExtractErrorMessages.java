package cn.brivovia.genericframework.exception;

/** 
 * @Description: 各解压异常的message
 */
public class ExtractErrorMessages {
    
    /**
     * 解压异常
     */
    public final static String EXTRACT_FAIL = "extract fail";
    
    /**
     * 无法解压Dex文件
     */
    public final static String EXTRACT_DEX_FILE_FAIL = "extractDexFile fail";
    
    /**
     * 无法获取dex库文件
     */
    public final static String GET_DEX_LIB_FILE_FAIL = "getDexLibFile fail";
    
    /**
     * Dex安装失败
     */
    public final static String INSTALL_DEXES_FAIL = "installDexes fail";

    /**
     * 解压classdex时产生异常
     */
    public final static String UNZIP_CLASSDEX_FAIL = "unzipClassdex fail";
    
}

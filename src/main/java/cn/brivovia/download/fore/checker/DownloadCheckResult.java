package cn.brivovia.download.fore.checker;

/**
 * DESC:检查结果
 * <p/>
 * 首先检查网络状态：不可用，则Toast提示
 * 然后检查网络类型：非WIFI，则弹出框询问是否继续
 * 然后检查文件大小：不合法，则Toast提示
 * 然后检查文件路径：为空，则Toast提示
 * 然后检查目录：创建失败，则Toast提示
 * 然后检查文件：创建失败，则Toast提示
 * 然后检查空间：不足，则弹出框提示清理空间
 */
public enum DownloadCheckResult {

    /**
     * 检查成功
     */
    OK, //0

    /**
     * 网络不可用
     */
    NETWORK_UNAVAILABLE,//1

    /**
     * 非WIFI网络，用户未继续
     */
    NETWORK_NOT_WIFI,//非wifi 2

    /**
     * 存储不可用
     */
    STORAGE_UNAVAILABLE,//3
    /**
     * The INTERNAL_ and EXTERNAL_ variants name which storage the failure concerns, so callers can
     * tell the private files directory from external storage.
     */
    INTERNAL_STORAGE_UNAVAILABLE,//4
    EXTERNAL_STORAGE_UNAVAILABLE,//5

    /**
     * 存储空间不足
     */
    STORAGE_SPACE_NOT_ENOUGH,//6
    /**
     * Space checks in DownloadChecker report only the general STORAGE_SPACE_NOT_ENOUGH value,
     * never these two.
     */
    INTERNAL_STORAGE_SPACE_NOT_ENOUGH,//7
    EXTERNAL_STORAGE_SPACE_NOT_ENOUGH,//8

    /**
     * 文件大小为0
     */
    FILE_SIZE_ERROR,//9

    /**
     * 版本不匹配
     */
    VERSION_NOT_MATCH,//10

    /**
     * 下载信息有问题
     */
    DOWNLOAD_INFO_ERROR,//地址为空等 11

    /**
     * 未知错误
     */
    UNKNOWN_ERROR,//12

    /**
     * 无法创建内置目录
     */
    INTERNAL_DIRECTORY_UNAVAILABLE,//13

    /**
     * 无法创建内置文件
     */
    INTERNAL_FILE_UNWRITABLE,//14
    /**
     * Reported when the download target is not in the private path.
     */
    EXTERNAL_DIRECTORY_UNAVAILABLE,//15
    EXTERNAL_FILE_UNWRITABLE,//16

    /**
     * 找不到文件
     */
    FILE_NOT_FOUND;//17
}

package app.config3;

/**
 * App build的配置常量
 */
public final class AppBuildConfig {

	/** 应用上下文包名 */
	public static final String PACKAGE_NAME = "com.example.adsdk";

	/** 是否开启调试模式, true --> Debug模式, false --> Release模式 */
	public static final boolean DEBUG = false;

	/** 应用包名, Suggest version use #PACKAGE_NAME instead. */
	@Deprecated
	public static final String APPLICATION_ID = "com.example.adsdk";

	/** 构建类型 */
	public static final String BUILD_TYPE = "release";

	/** 风味分支名 */
	public static final String FLAVOR = "";

	/** 版本号 */
	public static final int VERSION_CODE = 70;

	/** 版本名称 */
	public static final String VERSION_NAME = "3.6.5";

	/** 启用Flag */
	public static final boolean ENABLE_FLAG = true;

	/** 禁用Flag */
	public static final boolean DISABLE_FLAG = false;

}

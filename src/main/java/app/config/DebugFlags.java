package app.config;

/**
 * Global switch read by ConfigApplication during application start.
 */
public class DebugFlags {
    // 为 true 时读取本地保存的环境配置，并保留控制台日志
    public static boolean debug;
}

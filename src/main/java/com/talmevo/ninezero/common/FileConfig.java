package com.talmevo.ninezero.common;

/**
 * 文件配置类
 */
public class FileConfig {
    // 一级目录
    private static final String folder = "NineZero";
    // 二级目录 -Files
    public static final String filesFolder = String.format("%s/Files",folder);
}

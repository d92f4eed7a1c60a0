package app.image.cache;

import android.graphics.Bitmap;

import app.image.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片缓存接口
 */
public interface ImageCache {
    /**
     * 保存图片到缓存
     *
     * @param bitmap 要保存的图片
     * @param fileName 缓存文件名
     * @return 是否保存成功
     * @throws IOException IO异常
     */
    boolean save(Bitmap bitmap, String fileName) throws IOException;

    /**
     * 将图片数据写入文件
     *
     * @param name 文件名
     * @param is 输入流
     * @param listener 复制监听器
     * @return 是否写入成功
     * @throws IOException IO异常
     */
    boolean write(String name, InputStream is, IoUtils.CopyListener listener) throws IOException;

    /**
     * 获取缓存文件
     *
     * @param name 文件名
     * @return 缓存文件
     */
    File get(String name);
}

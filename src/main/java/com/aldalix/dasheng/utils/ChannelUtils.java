/*
 * Finds the channel in the APK signing block and returns the default on any failure.
 * readWalleBlock goes from the end-of-central-directory record to the block that sits just before
 * the central directory, then scans that block's id-value pairs; read supplies each slice in
 * little-endian order.
 */
package com.aldalix.dasheng.utils;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 渠道号：读取Walle写在APK签名块（id 0x71777777）里的渠道信息，读不到时返回默认值
 */
public class ChannelUtils {

    private static final int WALLE_BLOCK_ID = 0x71777777;
    private static final long APK_SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L;
    private static final long APK_SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L;

    public static String getWalleChannel(Context context, String defaultChannel) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            // A missing key gives an empty string, which becomes the default; text that is not
            // JSON throws into the catch.
            String channel = new JSONObject(readWalleBlock(apk)).optString("channel");
            return channel.isEmpty() ? defaultChannel : channel;
        } catch (Exception e) {
            return defaultChannel;
        }
    }

    private static String readWalleBlock(RandomAccessFile apk) throws Exception {
        // 中央目录结束记录（无注释时位于文件末尾22字节处）给出中央目录的偏移
        ByteBuffer eocd = read(apk, apk.length() - 22, 22);
        if (eocd.getInt(0) != 0x06054b50) {
            throw new IllegalStateException("no EOCD");
        }
        // Read as unsigned so large offsets stay positive.
        long cdOffset = eocd.getInt(16) & 0xffffffffL;
        ByteBuffer footer = read(apk, cdOffset - 24, 24);
        if (footer.getLong(8) != APK_SIG_BLOCK_MAGIC_LO || footer.getLong(16) != APK_SIG_BLOCK_MAGIC_HI) {
            throw new IllegalStateException("no signing block");
        }
        long blockSize = footer.getLong(0);
        // blockSize excludes the leading size field, so this read starts at the first pair and
        // ends before the 16-byte magic, still holding the 8-byte trailing size.
        ByteBuffer pairs = read(apk, cdOffset - blockSize, (int) blockSize - 16);
        // A pair header is an 8-byte length plus a 4-byte id, so the 8-byte size tail is too short
        // and ends the loop.
        while (pairs.remaining() >= 12) {
            long len = pairs.getLong();
            int id = pairs.getInt();
            // The length includes the 4-byte id.
            byte[] value = new byte[(int) len - 4];
            pairs.get(value);
            if (id == WALLE_BLOCK_ID) {
                return new String(value, "UTF-8");
            }
        }
        throw new IllegalStateException("no channel");
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws Exception {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}

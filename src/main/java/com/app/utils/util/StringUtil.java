package com.app.utils.util;

import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 类名称：StringUtil<br>
 * 类描述：字符串处理工具类<br>
 */
public class StringUtil {
    /**
     * Compiled once and reused by isEmail. The pattern needs word characters with optional '-',
     * '+' or '.' joined segments, then an '@', then a domain that ends in a dot-separated segment.
     */
    private static final Pattern EMAIL_PATTERN = Pattern
            .compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");


    /***
     * 将时间毫秒值转换成  指定格式的时间。
     *
     * @param milles
     * @param format :如：yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static String dateConvert(long milles, String format) {
        Date date = new Date(milles);
        // A new SimpleDateFormat is built on every call with the device's default locale and time
        // zone. An invalid pattern throws IllegalArgumentException to the caller.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /***
     * 获取资源
     *
     * @return
     */
    public static String getString(@StringRes int str) {
        // Resources come from the context held by AppContext. The overload below passes formatArgs
        // on to Resources.getString, which fills them in like String.format.
        Resources res = AppContext.getInstance().getContext().getResources();
        return res.getString(str);
    }

    /***
     * 获取资源
     *
     * @return
     */
    public static String getString(@StringRes int str, Object... formatArgs) {
        Resources res = AppContext.getInstance().getContext().getResources();
        return res.getString(str, formatArgs);
    }

    /**
     * 设置搜索高亮显示
     */
    public static void setSearchColorShow(TextView textView, String orignStr,
            String hightStr) {
        // A null or empty search term leaves the text plain.
        if (TextUtils.isEmpty(hightStr)) {
            textView.setText(orignStr);
            return;
        }
        // Only the first, case-sensitive occurrence is colored. For example, "abcabc" searched for
        // "bc" gives start 1 and end 3, so only the first "bc" turns red.
        int start = orignStr.indexOf(hightStr);
        if (start < 0) {
            textView.setText(orignStr);
            return;
        }
        int end = start + hightStr.length();
        SpannableStringBuilder sb = new SpannableStringBuilder(orignStr);// 创建一个Spannable对象
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.rgb(255,
                94, 94));// 创建红色前景色
        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted later at the end of the span takes the
        // color, but text inserted at its start does not.
        sb.setSpan(redSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(sb);
    }

    /**
     * 判断是否为空
     *
     * @param string
     * @return
     */
    public static boolean isEmpty(String string) {
        // Null, "" and strings made only of space, tab, CR or LF count as empty. Other whitespace,
        // such as the ideographic space, counts as content. This is stricter than the
        // TextUtils.isEmpty checks used elsewhere in this class.
        if (null == string || "".equals(string)) {
            return true;
        }

        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }

        return true;
    }

    /**
     * 格式化钱数（1,333）
     *
     * @param money
     * @return
     */
    public static String strToSanWeiMoney(String money) {
        if (TextUtils.isEmpty(money)) {
            return "0";
        }

        double d = toDouble(money, 0);
        DecimalFormat format = new DecimalFormat("#,###");

        return format.format(d);
    }


    /**
     * 验证邮箱有效性
     *
     * @param email
     * @return
     */
    public static boolean isEmail(String email) {
        // Blank input is rejected before matching; matches() requires the whole string to fit the
        // pattern.
        if (null == email || email.trim().length() == 0)
            return false;
        return EMAIL_PATTERN.matcher(email).matches();
    }

    /**
     * 将doble类型的字符串转化成int型，不产生异常
     *
     * @param val
     * @param defaultVal
     * @return
     */
    public static int toInt(String val, int defaultVal) {
        // Trims the input before Integer.parseInt, which accepts only whole numbers, so "1.5"
        // returns defaultVal. Null, empty and failing input all return defaultVal, and a failure
        // also prints its stack trace.
        int i = 0;
        try {
            if (TextUtils.isEmpty(val)) {
                return defaultVal;
            }
            i = Integer.parseInt(val.trim());
        } catch (Exception e) {
            e.printStackTrace();
            i = defaultVal;
        }
        return i;
    }

    /**
     * 将字符串转化成float型，不产生异常
     *
     * @param val
     * @param defaultVal
     * @return
     */
    public static float toFloat(String val, float defaultVal) {
        // Same scheme as toInt but with Float.parseFloat, so "1.5" and "1e3" both parse.
        float f = 0;
        try {
            if (TextUtils.isEmpty(val)) {
                return defaultVal;
            }
            f = Float.parseFloat(val.trim());
        } catch (Exception e) {
            e.printStackTrace();
            f = defaultVal;
        }
        return f;
    }

    /**
     * 将字符串转化成double型，不产生异常
     *
     * @param val
     * @param defaultVal
     * @return
     */
    public static double toDouble(String val, double defaultVal) {
        // Same scheme with Double.parseDouble; strToSanWeiMoney relies on the fallback value here.
        double d = 0;
        try {
            if (TextUtils.isEmpty(val)) {
                return defaultVal;
            }
            d = Double.parseDouble(val.trim());
        } catch (Exception e) {
            e.printStackTrace();
            d = defaultVal;
        }
        return d;
    }

    /**
     * 将doble类型的字符串转化成long型，不产生异常
     *
     * @param val
     * @param defaultVal
     * @return
     */
    public static long toLong(String val, long defaultVal) {
        // Same scheme with Long.parseLong, except failures return defaultVal without printing a
        // stack trace.
        long i = 0;
        try {
            if (TextUtils.isEmpty(val)) {
                return defaultVal;
            }
            i = Long.parseLong(val.trim());
        } catch (Exception e) {
            i = defaultVal;
        }
        return i;
    }

    /**
     * 将字符串转化成boolean型，不产生异常
     *
     * @param val
     * @return
     */
    public static boolean toBool(String val) {
        // Boolean.parseBoolean returns true only for "true" in any letter case; null and any other
        // text give false.
        boolean b = false;
        try {
            b = Boolean.parseBoolean(val);
        } catch (Exception e) {
            b = false;
        }
        return b;
    }

    /**
     * Non-blank input is decoded twice. The first pass turns escaped markup such as "&lt;b&gt;"
     * into the literal text "<b>", toString drops its spans, and the second pass parses that text
     * as real tags. Blank input, judged by isEmpty, gets a fixed placeholder text.
     */
    public static Spanned fromHtml(String html) {
        Spanned result = null;
        if (!isEmpty(html)) {
            result = Html.fromHtml(Html.fromHtml(html).toString());
        } else {
            result = Html.fromHtml("没有描述");
        }
        return result;
    }


    /**
     * DES算法，加密
     *
     * @param datasource byte[]
     * @param password   String
     * @return Base64编码的密文
     */
    public static String desCrypto(byte[] datasource, String password) {
        // The key is the password's bytes in the platform default charset, and DESKeySpec uses
        // their first 8 bytes. A password shorter than 8 bytes throws InvalidKeyException, which
        // is caught here like every other Throwable, so the method returns null. "DES" alone uses
        // the provider's default mode and padding.
        try {
            // 生成一个可信任的随机数源
            SecureRandom random = new SecureRandom();
            // 从原始密钥数据创建DESKeySpec对象
            DESKeySpec desKey = new DESKeySpec(password.getBytes());
            // 创建一个密钥工厂，然后用它把DESKeySpec转换成
            // 一个SecretKey对象
            SecretKeyFactory keyFactory = SecretKeyFactory
                    .getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(desKey);
            // Cipher对象实际完成加密操作

            Cipher cipher = Cipher.getInstance("DES");
            // 用密钥初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, securekey, random);
            // 现在，获取数据并加密
            byte encryptedData[] = cipher.doFinal(datasource);
            // Base64.DEFAULT breaks lines every 76 characters and ends with a newline;
            // Base64.decode in decrypt accepts that layout.
            return Base64.encodeToString(encryptedData, Base64.DEFAULT);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param src
     * @param password
     * @return 解密后的字符串
     * @throws Exception
     */
    public static String decrypt(byte[] src, String password) throws Exception {
        // Input is Base64 text as bytes, for example desCrypto's result converted with getBytes.
        // The key is derived exactly as in desCrypto, so the same password is needed. Unlike
        // desCrypto, any failure here is thrown to the caller.
        byte[] bt;
        bt = Base64.decode(src, Base64.DEFAULT);

        // DES算法要求有一个可信任的随机数源
        SecureRandom sr = new SecureRandom();
        // 从原始密匙数据创建DESKeySpec对象
        DESKeySpec dks = new DESKeySpec(password.getBytes());
        // 创建一个密匙工厂，然后用它把DESKeySpec转换成
        // 一个SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(dks);

        // Cipher对象实际完成解密操作
        Cipher cipher = Cipher.getInstance("DES");
        // 用密匙初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, key, sr);
        // 真正开始解密操作
        byte[] decryptedData = cipher.doFinal(bt);
        // Decodes with the platform default charset, so the text round-trips only if the plaintext
        // bytes were produced with that charset.
        String ww = new String(decryptedData);
        return ww;
    }


    /**
     * Null or empty input gives "", and so does any exception. Otherwise the UTF-8 bytes are
     * hashed and returned as 32 lowercase hex digits.
     */
    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes("UTF-8"));

            //To HexString
            if (bytes != null) {
                StringBuilder ret = new StringBuilder(bytes.length << 1);
                for (int i = 0; i < bytes.length; i++) {
                    // Bytes below 0x10 get a leading zero so every byte yields two digits; 0x0a
                    // becomes "0a" rather than "a".
                    if ((bytes[i] & 0xff) < 0x10) {
                        ret.append("0");
                    }
                    ret.append(Integer.toHexString(bytes[i] & 0xff));
                }
                return ret.toString();
            }
        } catch (Exception e) {
        }
        return "";
    }


    /**
     * MD5加密
     *
     * @param password
     * @return
     */
    public static String md5_method1(String password) {
        // Hashes getBytes() in the default charset, so non-ASCII input can differ from md5(). A
        // null password throws, and a missing algorithm becomes a RuntimeException.
        byte[] bytes;
        try {
            MessageDigest md;
            md = MessageDigest.getInstance("md5");
            bytes = md.digest(password.getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("没有md5这个算法！");
        }
        // Signum 1 reads the digest as a positive number. toString(16) drops leading zeros, so a
        // digest starting with byte 0x00 gives 30 digits, and the loop below pads it back to 32.
        BigInteger hash = new BigInteger(1, bytes);
        String hashMD5 = hash.toString(16);

        // 左侧补0至32位
        while (hashMD5.length() < 32) {
            hashMD5 = "0" + hashMD5;
        }
        return hashMD5;
    }


    /**
     * Base64的加密方法
     *
     * @param watch
     * @return
     */
    public static String getBase64(String watch) {

        // Null or empty input is returned as it is.
        if (TextUtils.isEmpty(watch)) {
            return watch;
        }

        byte[] result = null;
        try {
            result = watch.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // NO_WRAP yields one line with no trailing newline; for example, "ab" encodes to "YWI=".
        String base64 = Base64.encodeToString(result, Base64.NO_WRAP); // 通过base64方法加密
        return base64;
    }






    // 注册界面 数字 字母 中文 匹配
    private static final String NICK_NAME_PATTERN = "^[a-zA-Z0-9\\u4e00-\\u9fa5]+$";
    /**
     * The pattern is compiled on each call. It needs at least one character, and every character
     * must be an ASCII letter, a digit, or in the range U+4E00–U+9FA5, so an empty name fails.
     */
    public static boolean checkNickName(String nickName) {
        Pattern pattern = Pattern.compile(NICK_NAME_PATTERN);
        Matcher matcher = pattern.matcher(nickName);
        return matcher.matches();
    }

    /**
     * 截掉字符串末尾的18个字符
     */
    public static String macthUrl(String cousume) {
        // Null or empty input is returned unchanged. Strings of 18 characters or fewer are kept
        // whole; a longer one loses its last 18, so a 25-character string keeps its first 7.
        if(TextUtils.isEmpty(cousume)){
            return cousume;
        }
        // 此时cousume为  我是谁，我在哪[/graph/auth/imgFile?id=E0A8D28A08754EBA82BB8FB39BB3BCAB]
        if (cousume.length() > 18) {
            return cousume.substring(0, cousume.length() - 18);
        } else {
            return cousume;
        }
    }

    /***
     * 半角转换为全角
     *
     * @param input
     * @return
     */
    public static String halfToFull(String input) {
        // Space (0x20) becomes U+3000. Printable ASCII 0x21–0x7E moves by 65248 into the fullwidth
        // block, so 'A' (65) becomes 65313 (U+FF21). Other characters stay the same, and null
        // input throws.
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] > ' ' && c[i] < '\177') {
                c[i] = (char) (c[i] + 65248);

            }
        }
        return new String(c);
    }

    /**
     * 全角转换为半角
     *
     * @param input
     * @return
     */
    public static String fullToHalf(String input) {
        // Reverses halfToFull: U+3000 becomes a space, and U+FF01–U+FF5E moves back by 65248, so
        // U+FF21 becomes 'A'. The exclusive bounds leave U+FF00 and U+FF5F as they are.
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);

            }
        }
        String returnString = new String(c);

        return returnString;
    }

}

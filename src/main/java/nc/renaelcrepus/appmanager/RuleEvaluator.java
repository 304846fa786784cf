/*
 * Decides whether the current device satisfies a cleanup rule. matchesRule looks the rule up by
 * id, then checks each of its config entries, where the subtitle names a key, the description
 * holds the expected value and the title holds an operator. Keys starting with PREFIX_MARKER are
 * read through getSystemProperty and compared as strings after optional pattern stripping.
 * KEY_SDK_INT is compared as an integer through compareVersion, and any other key is read from
 * android.os.Build through getBuildValue and compared with compareValues. Every member is static,
 * and the only shared state is the decoded constant strings.
 */
package nc.renaelcrepus.appmanager;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class RuleEvaluator {

    //region 常量键定义
    public static final String OP_CONTAINS_IGNORE = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Operator names read from an entry's title. compareValues matches them ignoring case, while
     * compareVersion uses exact equals, and OP_NOT_EQUAL means "does not contain" in compareValues
     * but numeric inequality in compareVersion.
     */
    public static final String OP_EQUALS_IGNORE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String OP_GREATER_EQUAL = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String OP_LESS_EQUAL = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String OP_GREATER = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String OP_NOT_EQUAL = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String OP_LESS = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String OP_CONTAINS = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String OP_CONTAINS_CASE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String OP_LAST_INDEX = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Keys that getBuildValue maps onto Build fields. matchesRule tests KEY_SDK_INT before calling
     * getBuildValue, so that key is compared numerically rather than as text.
     */
    public static final String KEY_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_DISPLAY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_PRODUCT = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_DEVICE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_MANUFACTURER = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_MODEL = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_BRAND = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_RELEASE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_SDK_INT = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * A subtitle beginning with this marker is treated as a system property name, and
     * getSystemProperty refuses any key without it.
     */
    public static final String PREFIX_MARKER = StringDecoder.decode(new byte[]{}, new byte[]{});
    //endregion

    /**
     * 获取指定的系统属性
     * SDK 27 及以下通过反射获取, 更高版本通过执行命令读取
     *
     * @param property 系统属性键
     * @return 属性值, 失败返回空串
     */
    public static String getSystemProperty(String property) {
        if (property.isEmpty()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // Keys without the marker yield "", and compareValues rejects empty values, so the rule
        // entry then fails.
        if (!property.startsWith(PREFIX_MARKER)) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return "";
        }
        // On API 27 and below the value comes from reflection: a class and a single-String method,
        // both named by decoded strings, are looked up, an instance is built with newInstance, and
        // the method is invoked on it; each reflection exception is printed and mapped to "".
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.O_MR1) {//27
            try {
                Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                final String PROPERTIES_METHOD = StringDecoder.decode(new byte[]{}, new byte[]{});
                Method method = clazz.getDeclaredMethod(PROPERTIES_METHOD, String.class);
                Object object = clazz.newInstance();
                return (String) method.invoke(object, property);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return "";
        }
        // On newer releases an external command runs instead. The decoded command string is split
        // on whitespace and the property name is appended as the last argument, so a command "a b"
        // with key "p" execs ["a", "b", "p"].
        Process process = null;
        BufferedReader reader = null;
        try {
            StringTokenizer tokenizer = new StringTokenizer(StringDecoder.decode(new byte[]{}, new byte[]{}));
            List<String> command = new ArrayList<>();
            while (tokenizer.hasMoreTokens()) {
                command.add(tokenizer.nextToken());
            }
            command.add(property);
            process = Runtime.getRuntime().exec(command.toArray(new String[0]));
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String line;
            // Only the first line of the process output is used; later lines are ignored.
            line = reader.readLine();
            reader.close();
            // readLine gives null when the process printed nothing, which is mapped to "".
            return line != null ? line : "";
        } catch (IOException ex) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            ex.getMessage();
        } finally {
            // This close repeats the one in the try on success; closing an already closed
            // BufferedReader has no effect, so this close matters only when reading threw.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    ex.getMessage();
                }
            }
        }
        // Reached after an IOException from exec or reading.
        return "";
    }

    /**
     * 判断是否符合这条规则
     *
     * @param rules 规则列表
     * @param ruleId  规则ID
     * @return 是否符合
     */
    public static boolean matchesRule(CleanupRules rules, int ruleId) {

        // rule stays null when rules is null or the id is absent, and both cases return false
        // below.
        CleanupRule rule = null;
        if (rules == null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            rule = rules.rulesById.get(ruleId);
            if (rule == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{}) + rule;
            }
        }
        if (rule == null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }
        MapItemList ruleItems = rule.items;
        if (ruleItems == null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }
        // A non-null but empty list skips the loop and returns true, so a rule with no entries
        // matches every device.
        List<ConfigEntry> configs = ruleItems.items;
        if (configs == null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }

        // Entries are ANDed: the first failing entry returns false. The prefix test comes first,
        // so a prefixed key never reaches the SDK_INT or Build branches.
        for (ConfigEntry config : configs) {
            if (config == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return false;
            }
            if (config.getSubtitle().startsWith(PREFIX_MARKER)) {
                String systemPropertyValue = getSystemProperty(config.getSubtitle());
                String strangeThis = config.getDescription();

                // 按属性键对规则值和系统值做清理后再比较
                if (config.getSubtitle().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // replaceAll treats the decoded pattern as a regular expression, and the same
                    // pattern is removed from both the rule value and the device value so they
                    // compare on equal terms.
                    strangeThis = strangeThis.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                    systemPropertyValue = systemPropertyValue.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                }

                if (config.getSubtitle().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    String ss1 = strangeThis.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                    strangeThis = ss1;
                    // The pattern stripped from the device value depends on whether that value
                    // contains a further decoded string, and the result is trimmed before the last
                    // stripping step.
                    String ss2 = systemPropertyValue.replaceAll(systemPropertyValue.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                            ? StringDecoder.decode(new byte[]{}, new byte[]{})
                                            : StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    "").trim();
                    systemPropertyValue = ss2;

                    String ss3 = strangeThis.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                    strangeThis = ss3;

                    String ss4 = systemPropertyValue.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                    systemPropertyValue = ss4;
                }

                // The rule value is passed first and the device value second, so a containment
                // operator asks whether the device value contains the rule value.
                if (!compareValues(strangeThis, systemPropertyValue, config.getTitle())) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    return false;
                }
            } else if (config.getSubtitle().equals(KEY_SDK_INT)) {
                final int systemPropertyVersionSdkInt = android.os.Build.VERSION.SDK_INT;
                try {
                    // The description must parse as an int. For example, description "28" with
                    // OP_GREATER_EQUAL on an SDK 30 device gives 30 >= 28, true. Non-numeric text
                    // throws NumberFormatException, which the catch turns into false.
                    if (!compareVersion(Integer.parseInt(config.getDescription()), systemPropertyVersionSdkInt, config.getTitle())) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                try {
                    // An unrecognised key makes getBuildValue return "", which compareValues
                    // rejects, so the entry fails.
                    String buildValue = getBuildValue(config.getSubtitle());
                    if (!compareValues(config.getDescription(), buildValue, config.getTitle())) {

                        StringDecoder.decode(new byte[]{0x7b, 0x0f, 0x75, 0x10, 0x79, 0x12, 0x7d, 0x26, 0x7d, 0x01, 0x6c, 0x15, 0x6a, 0x05, 0x51, 0x14, 0x7d, 0x0d, 0x38, 0x15, 0x76, 0x0d, 0x79, 0x14, 0x7b, 0x08, 0x38, 0x0b, 0x7d, 0x19, 0x25},
                                new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        // Every entry passed.
        StringDecoder.decode(new byte[]{}, new byte[]{});
        return true;
    }

    /**
     * 按操作符比较两个值
     *
     * @param value1 值1
     * @param value2 值2
     * @param operatorFlag 操作符
     * @return 是否符合
     */
    public static boolean compareValues(String value1, String value2, String operatorFlag) {
        // TextUtils.isEmpty also covers null, so a missing device value fails every operator,
        // including the negative OP_NOT_EQUAL.
        if (TextUtils.isEmpty(value1) ||
                TextUtils.isEmpty(value2) ||
                TextUtils.isEmpty(operatorFlag)) {
            return false;
        }

        // value1 is the rule value and value2 the device value. OP_CONTAINS, OP_CONTAINS_CASE and
        // OP_LAST_INDEX all succeed exactly when value1 occurs in value2: rule "8.1" against
        // device "8.1.0" passes them and fails OP_NOT_EQUAL.
        if (operatorFlag.equalsIgnoreCase(OP_CONTAINS)){//包含
            return value2.contains(value1);
        } else if (operatorFlag.equalsIgnoreCase(OP_EQUALS_IGNORE)) { // 忽略大小写等于
            return value2.equalsIgnoreCase(value1);
        } else if (operatorFlag.equalsIgnoreCase(OP_CONTAINS_CASE)) { // 包含 (相同逻辑)
            return value2.contains(value1);
        } else if (operatorFlag.equalsIgnoreCase(OP_NOT_EQUAL)) { // 不包含
            return !value2.contains(value1);
        } else if (operatorFlag.equalsIgnoreCase(OP_LAST_INDEX)) { // 通过lastIndexOf方法判断是否包含
            return value2.lastIndexOf(value1) >= 0;
        } else if (operatorFlag.equalsIgnoreCase(OP_GREATER_EQUAL)) { // 系统值大于等于记录值
            try {
                // If the device value starts with either decoded prefix, the first character of
                // both strings is dropped before parsing, so the rule value is expected to carry a
                // one-character prefix too. Parsing as float makes "10" >= "9" true, unlike text
                // order, while "8.1.0" throws and yields false.
                if (value2.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || value2.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                    return Float.parseFloat(value2.substring(1)) >= Float.parseFloat(value1.substring(1));
                }
                return Float.parseFloat(value2) >= Float.parseFloat(value1);
            } catch (NumberFormatException ignored) {
                return false;
            }

        } else if (operatorFlag.equalsIgnoreCase(OP_LESS_EQUAL)) { // 系统值小于等于记录值
            try {
                // Same prefix handling as the >= case. There are no strict > or < branches here,
                // so those operators fall through to the final else and fail.
                if (value2.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || value2.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                    return Float.parseFloat(value2.substring(1)) <= Float.parseFloat(value1.substring(1));
                }
                return Float.parseFloat(value2) <= Float.parseFloat(value1);
            } catch (NumberFormatException ignored) {
                return false;
            }
        }
        else {
            // Unknown operator names never match.
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }
    }

    /**
     * 读取Build属性
     *
     * @param key 属性键
     * @return 属性值, 未知的键返回空串
     */
    public static String getBuildValue(String key) {
        if (key.isEmpty()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return "";
        }
        String value;
        // Keys are matched with exact, case-sensitive equals. KEY_SDK_INT returns the decimal
        // level as text, for example "30".
        if (key.equals(KEY_ID)) {
            value = android.os.Build.ID;
        } else if (key.equals(KEY_DISPLAY)) {
            value = android.os.Build.DISPLAY;
        } else if (key.equals(KEY_PRODUCT)) {
            value = android.os.Build.PRODUCT;
        } else if (key.equals(KEY_DEVICE)) {
            value = Build.DEVICE;
        } else if (key.equals(KEY_MANUFACTURER)) {
            value = android.os.Build.MANUFACTURER;
        } else if (key.equals(KEY_MODEL)) {
            value = android.os.Build.MODEL;
        } else if (key.equals(KEY_BRAND)) {
            value = android.os.Build.BRAND;
        } else if (key.equals(KEY_RELEASE)) {
            value = android.os.Build.VERSION.RELEASE;
        } else if (key.equals(KEY_SDK_INT)) {
            value = String.valueOf(android.os.Build.VERSION.SDK_INT);
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return "";
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        return value;
    }

    /**
     * 比较版本
     *
     * @param buildVersionCode   规则中的版本值
     * @param systemVersionCode  系统版本值
     * @param compareSymbolValue 比较符号值
     * @return 是否符合
     */
    public static boolean compareVersion(int buildVersionCode, int systemVersionCode, String compareSymbolValue) {

        // Symbols are compared with case-sensitive equals, unlike compareValues, and each test
        // reads as "system op rule". For example, rule 26, system 29 and OP_LESS give 29 < 26,
        // false. A null symbol throws here, and matchesRule's catch turns that into false.
        if (compareSymbolValue.isEmpty()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        } else if (compareSymbolValue.equals(OP_NOT_EQUAL)) {
            return systemVersionCode != buildVersionCode;
        } else if (compareSymbolValue.equals(OP_EQUALS_IGNORE)) {
            return systemVersionCode == buildVersionCode;
        } else if (compareSymbolValue.equals(OP_GREATER_EQUAL)) {
            return systemVersionCode >= buildVersionCode;
        } else if (compareSymbolValue.equals(OP_GREATER)) {
            return systemVersionCode > buildVersionCode;
        } else if (compareSymbolValue.equals(OP_LESS_EQUAL)) {
            return systemVersionCode <= buildVersionCode;
        } else if (compareSymbolValue.equals(OP_LESS)) {
            return systemVersionCode < buildVersionCode;
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }
    }
}

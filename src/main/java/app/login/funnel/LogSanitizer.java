/*
 * Static helpers turn raw strings into short values for event parameters. sanitizeToken keeps a
 * narrow ASCII set and caps the length, sanitize collapses blanks in free text and caps it at 80
 * code points, and extractResultCode pulls out a status of at most six digits. sanitizeToken and
 * sanitize both finish with maskLongDigits, so runs of seven or more digits become placeholders,
 * while sanitizeSafeCode drops such a value entirely. No state is kept between calls.
 */
package app.login.funnel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 漏斗事件专用安全工具: 拍平控制符、折叠空白、限长,并<strong>屏蔽 7 位及以上连续数字串</strong>。
 */
public final class LogSanitizer {

    /** sanitizeToken 中非法字符的替换符。 */
    private static final char TOKEN_REPLACEMENT = '_';

    /** 可作为数字状态码的返回字段: resultCode/resultcode/result/code/errorCode/error_code/errCode/ret/retCode。 */
    public static final Pattern RESULT_CODE_PATTERN =
            Pattern.compile(
                    "\"(?:resultCode|resultcode|result|code|errorCode|error_code|errCode|ret|retCode)\"\\s*:"
                            + "\\s*\"?(-?[0-9]{1,6})(?![0-9])");

    /**
     * Used with matches(), so the whole trimmed input must be an optional minus and 1 to 6 ASCII
     * digits: "-42" passes, "1234567" does not.
     */
    public static final Pattern NUMERIC_CODE_PATTERN = Pattern.compile("-?[0-9]{1,6}");

    /**
     * 清洗成安全的短标签。
     * 只保留 {@code [a-zA-Z0-9._-]}, 其余字符统一替换为下划线, 最多取 40 字符, 并屏蔽长数字串。
     */
    public static String sanitizeToken(String raw) {
        if (raw == null) {
            return "";
        }
        String input = raw.trim();
        StringBuilder out = new StringBuilder(Math.min(input.length(), 48));
        for (int i = 0; i < input.length(); i++) {
            // The cap is checked before appending and counts UTF-16 chars, so at most 40 come out
            // and a surrogate pair turns into two underscores.
            if (out.length() >= 40) {
                break;
            }
            char ch = input.charAt(i);
            boolean keep =
                    (ch >= '0' && ch <= '9')
                            || (ch >= 'a' && ch <= 'z')
                            || (ch >= 'A' && ch <= 'Z')
                            || ch == '.'
                            || ch == '_'
                            || ch == '-';
            out.append(keep ? ch : TOKEN_REPLACEMENT);
        }
        // Masking runs after the cut, so only digits inside the kept 40 chars count; "id=12345678"
        // becomes "id_" followed by eight underscores.
        return maskLongDigits(out.toString(), TOKEN_REPLACEMENT);
    }

    /**
     * 清洗自由文本(如 msg): 控制符与空白折叠为单个空格, 屏蔽长数字串, 限长 80 个代码点。
     */
    public static String sanitize(String raw) {
        if (raw == null) {
            return "";
        }
        // 先拍平控制符与空白为单空格; 再屏蔽长数字串; 最后限制总长。
        StringBuilder out = new StringBuilder(raw.length());
        // Starting as true drops leading blanks; a single trailing space is removed by the trim
        // below.
        boolean previousSpace = true;
        for (int i = 0; i < raw.length(); ) {
            int cp = raw.codePointAt(i);
            i += Character.charCount(cp);
            boolean space =
                    Character.isISOControl(cp)
                            || Character.isWhitespace(cp)
                            || Character.isSpaceChar(cp);
            if (space) {
                if (!previousSpace) {
                    out.append(' ');
                    previousSpace = true;
                }
            } else {
                out.appendCodePoint(cp);
                previousSpace = false;
            }
        }
        // 屏蔽长数字串: 7 位及以上连续数字整段替换为占位符。
        String collapsed = maskLongDigits(out.toString().trim(), '*');
        int safeTotal = 80;
        if (collapsed.codePointCount(0, collapsed.length()) > safeTotal) {
            // offsetByCodePoints keeps a surrogate pair whole at the cut.
            collapsed = collapsed.substring(0, collapsed.offsetByCodePoints(0, safeTotal));
        }
        return collapsed;
    }

    /**
     * 抽取数字结果码: 整串为 1~6 位数字时原样返回, 否则从结果码字段里取, 取不到返回空串。
     */
    public static String extractResultCode(String raw) {
        if (raw == null) {
            return "";
        }
        String trimmed = raw.trim();
        if (NUMERIC_CODE_PATTERN.matcher(trimmed).matches()) {
            return trimmed;
        }
        // Searches the untrimmed input; the lookahead rejects a value followed by a seventh digit,
        // so {"code":1234567} gives an empty string.
        Matcher matcher = RESULT_CODE_PATTERN.matcher(raw);
        return matcher.find() ? matcher.group(1) : "";
    }

    /**
     * 把连续 7 位及以上数字整段替换为同等数量的占位符。按代码点扫描。
     */
    public static String maskLongDigits(String input, char replacement) {
        StringBuilder out = new StringBuilder(input.length());
        int runStart = -1;
        int run = 0;
        for (int i = 0; i < input.length(); ) {
            int cp = input.codePointAt(i);
            i += Character.charCount(cp);
            // Character.isDigit also counts non-ASCII decimal digits, so those runs are masked
            // too.
            if (Character.isDigit(cp)) {
                if (run == 0) {
                    // Remembers where the run starts in the output so setLength can roll it back
                    // and rewrite it.
                    runStart = out.length();
                }
                run++;
                out.appendCodePoint(cp);
            } else {
                if (run >= 7) {
                    out.setLength(runStart);
                    for (int k = 0; k < run; k++) {
                        out.append(replacement);
                    }
                }
                out.appendCodePoint(cp);
                run = 0;
            }
        }
        // A run that reaches the end of the input gets no following non-digit, so it is masked
        // here.
        if (run >= 7) {
            out.setLength(runStart);
            for (int k = 0; k < run; k++) {
                out.append(replacement);
            }
        }
        return out.toString();
    }

    /**
     * 清洗状态码。若出现连续的 7 位及以上数字, 直接返回空串; 否则按 sanitizeToken 清洗。
     */
    public static String sanitizeSafeCode(String raw) {
        if (raw == null) {
            return "";
        }
        boolean suspectPii = false;
        int run = 0;
        for (int i = 0; i < raw.length(); ) {
            int cp = raw.codePointAt(i);
            i += Character.charCount(cp);
            if (Character.isDigit(cp)) {
                run++;
            } else {
                run = 0;
            }
            // Stops at the seventh consecutive digit: "E1234567" returns an empty string, while
            // "E-102" goes on to sanitizeToken.
            if (run >= 7) {
                suspectPii = true;
                break;
            }
        }
        if (suspectPii) {
            return "";
        }
        return sanitizeToken(raw);
    }
}

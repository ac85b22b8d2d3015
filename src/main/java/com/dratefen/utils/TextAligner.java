/*
 * Pads text with spaces to a fixed line width for printing, aligned left, center or right, and
 * breaks longer text into several padded lines joined by newlines. Only the constructors set the
 * mode and width. The no-argument constructor centers at 80 columns; the byte constructor
 * left-aligns at 8 columns whatever the byte's value.
 */
package com.dratefen.utils;

/**
 * 打印格式工具
 */
public final class TextAligner {
    /** alignment mode: center, left, and right */
    static final private int ALIGN_CENTER = 1;
    static final private int ALIGN_LEFT = 0;
    static final private int ALIGN_RIGHT = 2;

    private int alignMode = ALIGN_CENTER;
    private int lineWidth = 80; // character per line

    public TextAligner() {
    }

    public TextAligner(byte command) {
        this();
        alignMode = ALIGN_LEFT;
        this.lineWidth = 8;
    }

    private static void appendSpaces(StringBuffer sb, int numSpaces) {
        for (int i = 0; i < numSpaces; i++) {
            sb.append(" ");
        }
    }

    /**
     * align the text.
     *
     * @param text
     *            content to be aligned.
     * @return the formated string to be printed.
     */
    public final String align(String text) {
        StringBuffer result = new StringBuffer();
        // Takes at most lineWidth characters for this line, and the recursive call at the end
        // aligns the rest. Empty text gives a single line of lineWidth spaces.
        int numWords = Math.min(text.length(), lineWidth);
        String words = text.substring(0, numWords);

        switch (alignMode) {
            case ALIGN_LEFT:
                result.append(words);
                int numSpaceSuffix = lineWidth - numWords;
                appendSpaces(result, numSpaceSuffix);
                break;
            case ALIGN_CENTER:
                int numSpaces;
                int start = result.length();
                // An equal floor half goes on each side, then extra spaces top the line up to
                // lineWidth. For example width 8 with "abc" gives 2 + 3 + 2 = 7, plus 1, so "  abc
                // ".
                numSpaces = (lineWidth - numWords) / 2;
                appendSpaces(result, numSpaces);
                result.append(words);
                numSpaces = (lineWidth - numWords) / 2;
                appendSpaces(result, numSpaces);
                int end = result.length();
                numSpaces = lineWidth - (end - start);
                appendSpaces(result, numSpaces);
                break;
            case ALIGN_RIGHT:
                appendSpaces(result, lineWidth - numWords);
                result.append(words);
                break;
            default:
                break;
        }
        // For example 20 characters at width 8 give lines of 8, 8 and 4 characters, each padded to
        // 8.
        if(text.length() > numWords){
            String newText = text.substring(numWords);
            result.append("\n" + align(newText));
        }
        return result.toString();
    }
}

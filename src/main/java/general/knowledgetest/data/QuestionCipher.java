/*
 * Gives stored question text a single static step whose result always equals its input, whatever
 * key is passed.
 */
package general.knowledgetest.data;

/**
 * The app hides its question bank from a reader; this build deciphers nothing. The shipped
 * question bank is plain sample text, so decode hands the stored text on unchanged and the key
 * is not used.
 */
public final class QuestionCipher {

    /**
     * Returns the same reference it was given, so a null text comes back as null.
     */
    public static String decode(String text, String key) {
        return text;
    }
}

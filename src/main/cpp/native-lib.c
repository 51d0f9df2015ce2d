/* The app's own native library: it hands the key part that QuestionDao.buildKey mixes in.
 * This is a sample value, no real key (see README). */
#include <jni.h>

static const char *KEY_PART = "sample-key-part";

JNIEXPORT jstring JNICALL
Java_general_knowledgetest_ExamActivity_stringFromJNI(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, KEY_PART);
}

JNIEXPORT jstring JNICALL
Java_general_knowledgetest_AnswersActivity_stringFromJNI(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, KEY_PART);
}

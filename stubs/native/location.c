/*
 * Stand-in for the app's native authentication library (liblocation), which is not available.
 * It answers ActivitySplash's native methods with plain numbers; DescMode gives no text, so the
 * AuthHelper checks that use these values refuse as they do without a valid key.
 */
#include <jni.h>

#define SPLASH(name) Java_com_lanvilin_callernamelocation_activity_ActivitySplash_##name

JNIEXPORT jint JNICALL SPLASH(IncValue)(JNIEnv *env, jobject self) { return 1; }

JNIEXPORT jint JNICALL SPLASH(PlusValue)(JNIEnv *env, jobject self) { return 2; }

JNIEXPORT jint JNICALL SPLASH(MultiValue)(JNIEnv *env, jobject self) { return 3; }

JNIEXPORT jint JNICALL SPLASH(decCode)(JNIEnv *env, jobject self) { return 4; }

JNIEXPORT jstring JNICALL SPLASH(DescMode)(JNIEnv *env, jobject self, jstring text) {
    return (*env)->NewStringUTF(env, "");
}

/* The first `count` Fibonacci numbers (at most 32). */
JNIEXPORT jintArray JNICALL SPLASH(returnfibo)(JNIEnv *env, jobject self, jint count, jstring name, jint code) {
    jint values[32];
    jint n = count < 0 ? 0 : (count > 32 ? 32 : count);
    for (jint i = 0; i < n; i++) {
        values[i] = i < 2 ? 1 : values[i - 1] + values[i - 2];
    }
    jintArray result = (*env)->NewIntArray(env, n);
    (*env)->SetIntArrayRegion(env, result, 0, n, values);
    return result;
}

/* The two numbers it is given. */
JNIEXPORT jintArray JNICALL SPLASH(returnUser)(JNIEnv *env, jobject self, jint first, jint second) {
    jint values[2] = {first, second};
    jintArray result = (*env)->NewIntArray(env, 2);
    (*env)->SetIntArrayRegion(env, result, 0, 2, values);
    return result;
}

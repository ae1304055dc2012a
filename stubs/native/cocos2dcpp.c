/* Stand-in for the native game libcocos2dcpp.so: reports each call from the Java bridge, with its
 * arguments, through android.util.Log (tag "cocos2dcpp"). */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *msg) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2dcpp"),
			(*env)->NewStringUTF(env, msg));
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_CmgameGamePayInterface_buyStatus(JNIEnv *env, jclass cls,
		jint flag, jstring buyCode, jint count) {
	char msg[128];
	const char *code = (*env)->GetStringUTFChars(env, buyCode, NULL);
	snprintf(msg, sizeof msg, "buyStatus %d %s %d", flag, code, count);
	(*env)->ReleaseStringUTFChars(env, buyCode, code);
	report(env, msg);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_CmgameGamePayInterface_quitGame(JNIEnv *env, jclass cls) {
	report(env, "quitGame");
}

/*
 * Stand-in for the game's native library cocos2dcpp (the game's C++ and the cocos2d-x engine are
 * not rebuilt): receives ToolJni.sendJniMessage and logs the tag and message through
 * android.util.Log.d under the tag "cocos2dcpp", as native code logs on a device.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT void JNICALL
Java_com_xiaohu_tool_jni_ToolJni_sendJniMessage(JNIEnv *env, jclass cls, jstring message, jint tag)
{
	const char *text = message ? (*env)->GetStringUTFChars(env, message, NULL) : "null";
	size_t size = strlen(text) + 32;
	char *line = malloc(size);
	snprintf(line, size, "tag %d: %s", (int) tag, text);
	if (message)
		(*env)->ReleaseStringUTFChars(env, message, text);

	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "cocos2dcpp"),
			(*env)->NewStringUTF(env, line));
	free(line);
}

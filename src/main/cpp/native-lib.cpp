#include <jni.h>

// The chapter PDFs' password. The shipped placeholder PDFs carry none, so it is empty.
extern "C" JNIEXPORT jstring JNICALL
Java_evlaren_weare_com_neetchemistrystudymaterial_PdfActivity_stringFromJNI(JNIEnv *env, jobject) {
    return env->NewStringUTF("");
}

/*
 * Stand-in for the project's missing native library libcredcam (loaded by CVLoader), built by the
 * Maven build with gcc (see pom.xml). It binds the `native` methods of the opencvcamera classes and
 * hands every call, with the calling object first, to the Java stand-in credcamjni.CredcamJni,
 * which does plain work with OpenCV's Java API. No image work happens here.
 */
#include <jni.h>
#include <stdarg.h>

#define STANDIN "credcamjni/CredcamJni"
#define FN(cls, name) JNICALL Java_com_quaroren_opencvcamera_##cls##_##name
#define OBJ "Ljava/lang/Object;"
#define FILES "[Ljava/lang/String;"

/* The stand-in's static method; NULL (with the Java exception pending) when missing. */
static jmethodID find(JNIEnv *env, jclass *k, const char *name, const char *sig) {
    *k = (*env)->FindClass(env, STANDIN);
    return *k == NULL ? NULL : (*env)->GetStaticMethodID(env, *k, name, sig);
}

/* The model file paths as one String[]. */
static jobjectArray files(JNIEnv *env, int n, ...) {
    va_list ap;
    jclass string = (*env)->FindClass(env, "java/lang/String");
    jobjectArray array = (*env)->NewObjectArray(env, n, string, NULL);
    va_start(ap, n);
    for (int i = 0; i < n; i++) {
        (*env)->SetObjectArrayElement(env, array, i, va_arg(ap, jstring));
    }
    va_end(ap);
    return array;
}

#define VOID_CALL(name, sig, ...) \
    jclass k; jmethodID m = find(env, &k, name, "(" OBJ sig ")V"); \
    if (m != NULL) (*env)->CallStaticVoidMethod(env, k, m, self, ##__VA_ARGS__)
#define BOOL_CALL(name, sig, ...) \
    jclass k; jmethodID m = find(env, &k, name, "(" OBJ sig ")Z"); \
    return m == NULL ? JNI_FALSE : (*env)->CallStaticBooleanMethod(env, k, m, self, ##__VA_ARGS__)
#define INT_CALL(name, sig, ...) \
    jclass k; jmethodID m = find(env, &k, name, "(" OBJ sig ")I"); \
    return m == NULL ? 0 : (*env)->CallStaticIntMethod(env, k, m, self, ##__VA_ARGS__)

/* quality.CredMatEvaluate */
JNIEXPORT jboolean FN(quality_CredMatEvaluate, InitTraning)(JNIEnv *env, jobject self,
        jstring fd, jstring ft, jstring face, jstring eyes, jstring leye, jstring reye, jstring mouth,
        jstring nose, jstring background, jstring foreground, jstring rt0, jboolean compact) {
    jobjectArray paths = files(env, 11, fd, ft, face, eyes, leye, reye, mouth, nose, background, foreground, rt0);
    BOOL_CALL("initEvaluate", FILES "Z", paths, compact);
}
JNIEXPORT void FN(quality_CredMatEvaluate, Evaluate)(JNIEnv *env, jobject self, jlong mat, jint mode,
        jint red, jint green, jint blue) {
    VOID_CALL("evaluate", "JIIII", mat, mode, red, green, blue);
}
JNIEXPORT void FN(quality_CredMatEvaluate, ReplaceBacground)(JNIEnv *env, jobject self, jint red, jint green, jint blue) {
    VOID_CALL("replaceBackground", "III", red, green, blue);
}
JNIEXPORT void FN(quality_CredMatEvaluate, Destroy)(JNIEnv *env, jobject self) {
    VOID_CALL("destroy", "");
}

/* quality.Imbedwatermark */
JNIEXPORT void FN(quality_Imbedwatermark, Encrypt)(JNIEnv *env, jobject self, jlong src, jlong dst) {
    VOID_CALL("encrypt", "JJ", src, dst);
}

/* framing.FramingYUVFrame */
JNIEXPORT jlongArray FN(framing_FramingYUVFrame, create)(JNIEnv *env, jobject self, jint width, jint height) {
    jclass k;
    jmethodID m = find(env, &k, "createFrame", "(" OBJ "II)[J");
    return m == NULL ? NULL : (jlongArray) (*env)->CallStaticObjectMethod(env, k, m, self, width, height);
}
JNIEXPORT void FN(framing_FramingYUVFrame, releaseBuffer)(JNIEnv *env, jobject self) {
    VOID_CALL("releaseFrame", "");
}
JNIEXPORT jboolean FN(framing_FramingYUVFrame, bytestomatClockwise)(JNIEnv *env, jobject self) {
    BOOL_CALL("convertFrame", "Z", JNI_TRUE);
}
JNIEXPORT jboolean FN(framing_FramingYUVFrame, bytestomatCounterclockwise)(JNIEnv *env, jobject self) {
    BOOL_CALL("convertFrame", "Z", JNI_FALSE);
}

/* facedetections.FaceFramingDetector */
JNIEXPORT jboolean FN(facedetections_FaceFramingDetector, InitTraning)(JNIEnv *env, jobject self,
        jstring ffd, jstring fft, jint mode, jint minFace, jint maxFace) {
    jobjectArray paths = files(env, 2, ffd, fft);
    BOOL_CALL("initDetector", FILES "III", paths, mode, minFace, maxFace);
}
JNIEXPORT jboolean FN(facedetections_FaceFramingDetector, Detect)(JNIEnv *env, jobject self, jlong gray) {
    BOOL_CALL("detect", "J", gray);
}
JNIEXPORT void FN(facedetections_FaceFramingDetector, Destroy)(JNIEnv *env, jobject self) {
    VOID_CALL("destroy", "");
}

/* facedetections.FaceSkinAnalysis: nothing to set up */
JNIEXPORT void FN(facedetections_FaceSkinAnalysis, Create)(JNIEnv *env, jobject self) {
}
JNIEXPORT jint FN(facedetections_FaceSkinAnalysis, Analyse)(JNIEnv *env, jobject self, jlong rgba,
        jint x, jint y, jint width, jint height) {
    INT_CALL("analyseSkin", "JIIII", rgba, x, y, width, height);
}
JNIEXPORT void FN(facedetections_FaceSkinAnalysis, Destroy)(JNIEnv *env, jobject self) {
    VOID_CALL("destroy", "");
}

/* facedetections.HeadEvaluate: nothing to set up */
JNIEXPORT void FN(facedetections_HeadEvaluate, Create)(JNIEnv *env, jobject self) {
}
JNIEXPORT jint FN(facedetections_HeadEvaluate, Analyse)(JNIEnv *env, jobject self, jlong rgba,
        jint x, jint y, jint width, jint height, jlong debug) {
    INT_CALL("analyseHead", "JIIIIJ", rgba, x, y, width, height, debug);
}
JNIEXPORT void FN(facedetections_HeadEvaluate, Destroy)(JNIEnv *env, jobject self) {
    VOID_CALL("destroy", "");
}

/* controller.CredManufacturerStandardCropper */
JNIEXPORT jboolean FN(controller_CredManufacturerStandardCropper, InitTraining)(JNIEnv *env, jobject self,
        jstring ffd, jstring fft, jstring face, jstring eyes, jstring leye, jstring reye, jstring mouth,
        jstring nose, jboolean strict) {
    jobjectArray paths = files(env, 8, ffd, fft, face, eyes, leye, reye, mouth, nose);
    BOOL_CALL("initCropper", FILES "Z", paths, strict);
}
JNIEXPORT void FN(controller_CredManufacturerStandardCropper, Crop)(JNIEnv *env, jobject self, jlong src, jlong dst) {
    VOID_CALL("crop", "JJ", src, dst);
}
JNIEXPORT void FN(controller_CredManufacturerStandardCropper, Destroy)(JNIEnv *env, jobject self) {
    VOID_CALL("destroy", "");
}

/* batchtest.JniBatchFeature */
JNIEXPORT jboolean FN(batchtest_JniBatchFeature, InitTraning)(JNIEnv *env, jobject self,
        jstring ffd, jstring fft, jstring face, jstring eyes, jstring leye, jstring reye, jstring mouth, jstring nose) {
    jobjectArray paths = files(env, 8, ffd, fft, face, eyes, leye, reye, mouth, nose);
    BOOL_CALL("initBatch", FILES, paths);
}
JNIEXPORT jint FN(batchtest_JniBatchFeature, detectSave)(JNIEnv *env, jobject self, jlong mat, jstring path) {
    INT_CALL("batchFeature", "JLjava/lang/String;", mat, path);
}
JNIEXPORT jint FN(batchtest_JniBatchFeature, detect)(JNIEnv *env, jobject self, jlong mat) {
    INT_CALL("batchFeature", "JLjava/lang/String;", mat, (jstring) NULL);
}
JNIEXPORT void FN(batchtest_JniBatchFeature, Destroy)(JNIEnv *env, jobject self) {
    VOID_CALL("destroy", "");
}

/* batchtest.JniBatchAppraise */
JNIEXPORT jboolean FN(batchtest_JniBatchAppraise, InitTraning)(JNIEnv *env, jobject self,
        jstring ffd, jstring fft, jstring face, jstring eyes, jstring leye, jstring reye, jstring mouth, jstring nose) {
    jobjectArray paths = files(env, 8, ffd, fft, face, eyes, leye, reye, mouth, nose);
    BOOL_CALL("initBatch", FILES, paths);
}
JNIEXPORT jint FN(batchtest_JniBatchAppraise, detect)(JNIEnv *env, jobject self, jlong mat, jstring path) {
    INT_CALL("batchAppraise", "JLjava/lang/String;", mat, path);
}
JNIEXPORT void FN(batchtest_JniBatchAppraise, Destroy)(JNIEnv *env, jobject self) {
    VOID_CALL("destroy", "");
}

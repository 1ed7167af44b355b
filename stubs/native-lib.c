/*
 * Stand-in for the app's JNI library "native-lib" (no source of it exists): each getter the Java code declares
 * returns a URL on the content server stand-in (stubs/java/.../ContentServer.java), under the base URL read from
 * the system property "content.server.url" (default http://127.0.0.1:8089), which points at this machine.
 */
#include <jni.h>
#include <stdio.h>

static jstring url(JNIEnv *env, const char *path) {
    char buf[1024];
    const char *base = NULL;
    jstring key = (*env)->NewStringUTF(env, "content.server.url");
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, sys, get, key);
    if (value != NULL) base = (*env)->GetStringUTFChars(env, value, NULL);
    snprintf(buf, sizeof buf, "%s%s", base != NULL ? base : "http://127.0.0.1:8089", path);
    if (value != NULL) (*env)->ReleaseStringUTFChars(env, value, base);
    return (*env)->NewStringUTF(env, buf);
}

#define GETTER(cls, name, path) \
    JNIEXPORT jstring JNICALL Java_faces_funnyvideomaker_makefunnyvideo_##cls##_##name(JNIEnv *env, jclass c) { \
        return url(env, path); }

GETTER(EditMagicalMainActivity, GetCategoryUrl, "/magical/category")
GETTER(EditMagicalMainActivity, GetTrendingUrl, "/magical/trending/")
GETTER(EditMagicalMainActivity, GetMainUrlFaceThumb, "/face/thumbs")
GETTER(EditMagicalMainActivity, GetCoverGridMusicCat, "/covergrid/category")
GETTER(EditMagicalMainActivity, GetCoverGridMusicData, "/covergrid/music/")
GETTER(EditMagicalMainActivity, GetMainUrlLyrical, "/lyrical")
GETTER(EditMagicalMainActivity, MVSubGetCategoryUrl, "/mbit/trending/")
GETTER(EditMagicalMainActivity, MVGetCategoryUrl, "/mbit/category")
GETTER(MainMagicFragmnet, GetMainUrlLyrical, "/lyrical")
GETTER(MainMagicFragmnet, GetCoverGridMusicCat, "/covergrid/category")
GETTER(MainMagicFragmnet, GetCoverGridMusicData, "/covergrid/music/")
GETTER(MainMagicFragmnet, MVSubGetCategoryUrl, "/mbit/trending/")
GETTER(MainMagicFragmnet, particalcat, "/particle/category")
GETTER(MainMagicFragmnet, particalvideo, "/particle/videos/")
GETTER(magical_activity_EditMagicalMoreAppActivity, GetMoreAppUrl, "/moreapps")
GETTER(magical_activity_EditMagicalSongsListActivity, GetMusicUrl, "/music")

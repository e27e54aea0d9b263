/*
 * A plain stand-in for the native sync engine behind com.lanrera.sync.GNativeSync (libgsync), with no
 * network and no database. It implements the two native methods and nothing more.
 *
 * _startSync reads the settings by the positions that GNativeSync.run fills (1 user name, 4 server
 * address, 5 port, 6 base path, 10 logging, 14 chunked table list, 15 chunk size) and reports through
 * the Java callbacks on the calling thread:
 *   - for each table of the comma-separated table list, onItemStatusCB(table, "<mode> sync, chunk <n>")
 *     and syncStatusCB with status 100 (this stand-in's own code: one table done), tables done of all;
 *   - one browserNotifyMessage (source 1, id 1, type "session") with "<user>@<server>:<port>/<base path>";
 *   - where logging is on, syncstat.log in the folder of dbfilePath, its last line written twice;
 *   - a status event with status 200.
 * It returns 1 plus the number of tables; -1 when a callback left a Java exception (which it clears),
 * -2 when syncstat.log can't be written.
 *
 * _hasCodec answers 0: the stand-in has no codec.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define LEN 1024

static void arg(JNIEnv *env, jobjectArray vars, int i, char *out)
{
	out[0] = 0;
	jstring s = (*env)->GetObjectArrayElement(env, vars, i);
	if (s == NULL)
		return;
	const char *c = (*env)->GetStringUTFChars(env, s, NULL);
	snprintf(out, LEN, "%s", c);
	(*env)->ReleaseStringUTFChars(env, s, c);
	(*env)->DeleteLocalRef(env, s);
}

/* Clears a pending Java exception and tells whether there was one. */
static int failed(JNIEnv *env)
{
	if (!(*env)->ExceptionCheck(env))
		return 0;
	(*env)->ExceptionDescribe(env);
	(*env)->ExceptionClear(env);
	return 1;
}

static void call(JNIEnv *env, jobject self, const char *name, const char *sig, jobject a, jobject b)
{
	jclass c = (*env)->GetObjectClass(env, self);
	(*env)->CallVoidMethod(env, self, (*env)->GetMethodID(env, c, name, sig), a, b);
}

static int status(JNIEnv *env, jobject self, int s1, int s2, int s2max, const char *msg)
{
	(*env)->PushLocalFrame(env, 8);
	jclass c = (*env)->FindClass(env, "com/lanrera/sync/GSyncStatusEvt");
	jmethodID init = (*env)->GetMethodID(env, c, "<init>", "(IIIIILjava/lang/String;)V");
	jobject evt = (*env)->NewObject(env, c, init, s1, s2, s2max, 0, 0, (*env)->NewStringUTF(env, msg));
	call(env, self, "syncStatusCB", "(Lcom/lanrera/sync/GSyncStatusEvt;)V", evt, NULL);
	(*env)->PopLocalFrame(env, NULL);
	return failed(env);
}

static int item(JNIEnv *env, jobject self, const char *name, const char *msg)
{
	(*env)->PushLocalFrame(env, 8);
	call(env, self, "onItemStatusCB", "(Ljava/lang/String;Ljava/lang/String;)V",
	     (*env)->NewStringUTF(env, name), (*env)->NewStringUTF(env, msg));
	(*env)->PopLocalFrame(env, NULL);
	return failed(env);
}

static int browser(JNIEnv *env, jobject self, const char *data)
{
	(*env)->PushLocalFrame(env, 8);
	jclass c = (*env)->FindClass(env, "com/lanrera/sync/GBrowserNotifyMessageEvt");
	jmethodID init = (*env)->GetMethodID(env, c, "<init>", "(IILjava/lang/String;Ljava/lang/String;)V");
	jobject evt = (*env)->NewObject(env, c, init, 1, 1, (*env)->NewStringUTF(env, "session"),
	                               (*env)->NewStringUTF(env, data));
	call(env, self, "browserNotifyMessage", "(Lcom/lanrera/sync/GBrowserNotifyMessageEvt;)V", evt, NULL);
	(*env)->PopLocalFrame(env, NULL);
	return failed(env);
}

JNIEXPORT jint JNICALL Java_com_lanrera_sync_GNativeSync__1hasCodec(JNIEnv *env, jobject self)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lanrera_sync_GNativeSync__1startSync(JNIEnv *env, jobject self,
	jobjectArray vars, jstring dbfilePath, jint syncMode, jint connectTimeout, jint sendTimeout,
	jint recvTimeout)
{
	char user[LEN], server[LEN], port[LEN], base[LEN], logging[LEN], tables[LEN], chunk[LEN];
	char msg[4 * LEN], path[LEN + 16];
	const char *mode = syncMode == 0 ? "delta" : "full";
	arg(env, vars, 1, user);
	arg(env, vars, 4, server);
	arg(env, vars, 5, port);
	arg(env, vars, 6, base);
	arg(env, vars, 10, logging);
	arg(env, vars, 14, tables);
	arg(env, vars, 15, chunk);

	char copy[LEN];
	int count = 0;
	strcpy(copy, tables);
	for (char *t = strtok(copy, ","); t != NULL; t = strtok(NULL, ","))
		count++;

	snprintf(msg, sizeof msg, "%s sync, chunk %s", mode, chunk);
	int done = 0;
	for (char *t = strtok(tables, ","); t != NULL; t = strtok(NULL, ",")) {
		t += strspn(t, " ");
		if (item(env, self, t, msg))
			return -1;
		if (status(env, self, 100, ++done, count, t))
			return -1;
	}

	snprintf(msg, sizeof msg, "%s@%s:%s/%s", user, server, port, base);
	if (browser(env, self, msg))
		return -1;

	if (logging[0]) {
		const char *db = (*env)->GetStringUTFChars(env, dbfilePath, NULL);
		const char *slash = strrchr(db, '/');
		int dir = slash == NULL ? 0 : (int) (slash - db + 1);
		snprintf(path, sizeof path, "%.*ssyncstat.log", dir, db);
		(*env)->ReleaseStringUTFChars(env, dbfilePath, db);
		FILE *log = fopen(path, "w");
		if (log == NULL)
			return -2;
		fprintf(log, "user %s\n%s sync of %d tables, chunk %s\n", msg, mode, done, chunk);
		fprintf(log, "session done\nsession done\n");
		fclose(log);
	}
	if (status(env, self, 200, done, count, "session done"))
		return -1;
	return 1 + done;
}

// Replacement of the app's native voice-change library (libsoundtouch.so, the JNI side of
// com.lordalor.soundtounch.JNISoundTouch): hands every call on to Debian's SoundTouch library.
// The Java class holds no native handle, so one processor serves the process.
#include <jni.h>
#include <type_traits>
#include <vector>
#include <soundtouch/SoundTouch.h>

using soundtouch::SoundTouch;
using soundtouch::SAMPLETYPE;

static SoundTouch processor;
static const bool FLOAT_PCM = std::is_floating_point<SAMPLETYPE>::value;

#define JNI_METHOD(ret, name) extern "C" JNIEXPORT ret JNICALL Java_com_lordalor_soundtounch_JNISoundTouch_##name

JNI_METHOD(void, setSampleRate)(JNIEnv *, jobject, jint rate) { processor.setSampleRate(rate); }

JNI_METHOD(void, setChannels)(JNIEnv *, jobject, jint channels) { processor.setChannels(channels); }

JNI_METHOD(void, setRateChange)(JNIEnv *, jobject, jfloat rate) { processor.setRateChange(rate); }

JNI_METHOD(void, setTempoChange)(JNIEnv *, jobject, jfloat tempo) { processor.setTempoChange(tempo); }

JNI_METHOD(void, setPitchSemiTones)(JNIEnv *, jobject, jfloat pitch) { processor.setPitchSemiTones(pitch); }

JNI_METHOD(void, putSamples)(JNIEnv *env, jobject, jshortArray samples, jint count) {
	std::vector<SAMPLETYPE> in(count);
	jshort *pcm = env->GetShortArrayElements(samples, NULL);
	for (jint i = 0; i < count; i++) in[i] = FLOAT_PCM ? (SAMPLETYPE) (pcm[i] / 32768.0) : (SAMPLETYPE) pcm[i];
	env->ReleaseShortArrayElements(samples, pcm, JNI_ABORT);
	processor.putSamples(in.data(), count / processor.numChannels());
}

JNI_METHOD(jshortArray, receiveSamples)(JNIEnv *env, jobject) {
	std::vector<SAMPLETYPE> out(processor.numSamples() * processor.numChannels());
	unsigned int frames = out.empty() ? 0 : processor.receiveSamples(out.data(), processor.numSamples());
	jint count = frames * processor.numChannels();
	std::vector<jshort> pcm(count);
	for (jint i = 0; i < count; i++) {
		float v = FLOAT_PCM ? out[i] * 32768.0f : (float) out[i];
		pcm[i] = (jshort) (v > 32767 ? 32767 : v < -32768 ? -32768 : v);
	}
	jshortArray result = env->NewShortArray(count);
	env->SetShortArrayRegion(result, 0, count, pcm.data());
	return result;
}

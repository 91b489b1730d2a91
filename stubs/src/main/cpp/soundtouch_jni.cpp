// Replacement of the app's native voice-change library (libsoundtouch.so, the JNI side of
// com.lordalor.soundtounch.JNISoundTouch): hands every call on to Debian's SoundTouch library.
// The Java class holds no native handle, so one processor serves the process; the UI thread changes
// its settings while the encoder thread feeds it, so every call takes the lock.
#include <jni.h>
#include <mutex>
#include <type_traits>
#include <vector>
#include <soundtouch/SoundTouch.h>

using soundtouch::SoundTouch;
using soundtouch::SAMPLETYPE;

static SoundTouch processor;
static std::mutex processorLock;
static const bool FLOAT_PCM = std::is_floating_point<SAMPLETYPE>::value;

#define JNI_METHOD(ret, name) extern "C" JNIEXPORT ret JNICALL Java_com_lordalor_soundtounch_JNISoundTouch_##name
#define LOCKED std::lock_guard<std::mutex> locked(processorLock)

JNI_METHOD(void, setSampleRate)(JNIEnv *, jobject, jint rate) { LOCKED; processor.setSampleRate(rate); }

JNI_METHOD(void, setChannels)(JNIEnv *, jobject, jint channels) { LOCKED; processor.setChannels(channels); }

JNI_METHOD(void, setRateChange)(JNIEnv *, jobject, jfloat rate) { LOCKED; processor.setRateChange(rate); }

JNI_METHOD(void, setTempoChange)(JNIEnv *, jobject, jfloat tempo) { LOCKED; processor.setTempoChange(tempo); }

JNI_METHOD(void, setPitchSemiTones)(JNIEnv *, jobject, jfloat pitch) { LOCKED; processor.setPitchSemiTones(pitch); }

JNI_METHOD(void, putSamples)(JNIEnv *env, jobject, jshortArray samples, jint count) {
	LOCKED;
	std::vector<SAMPLETYPE> in(count);
	jshort *pcm = env->GetShortArrayElements(samples, NULL);
	for (jint i = 0; i < count; i++) in[i] = FLOAT_PCM ? (SAMPLETYPE) (pcm[i] / 32768.0) : (SAMPLETYPE) pcm[i];
	env->ReleaseShortArrayElements(samples, pcm, JNI_ABORT);
	processor.putSamples(in.data(), count / processor.numChannels());
}

JNI_METHOD(jshortArray, receiveSamples)(JNIEnv *env, jobject) {
	LOCKED;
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

/*
 * Supplies a base decoder that also serves as a dependency container, a usage-record counter and a
 * receiver for view, lifecycle and loading callbacks. Decoding is strictly sequential:
 * beginStructure and decodeInline return this same object, and the primitive element reads ignore
 * their descriptor and index and call the matching primitive read. Byte, short, int and long reads
 * are abstract; the other primitive reads fall through to decodeRawValue, which throws
 * DecodingException unless a subclass overrides it. Usage counting loads a stored record through
 * findMatching and findRecord, changes it, persists it through save and copies the count back into
 * the caller's record.
 */
package app.serial

import android.graphics.Path
import android.graphics.Typeface
import android.view.View

import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader

import components.DependencyContainer
import datastore.StoredPreferences
import descriptors.SerialDescriptor
import encoding.CompositeDecoder
import encoding.Decoder
import events.EventPayload
import modules.ModuleCollector
import reflection.KotlinClass
import serialization.DecodingException
import serialization.DeserializationStrategy
import serialization.EncodingStrategy
import serialization.ValueSerializer
import stats.UsageRecord
import widgets.ContainerView
import widgets.HolderView
import widgets.WrapperView

abstract class AbstractDecoder : DependencyContainer, Decoder, CompositeDecoder {

    constructor()

    // The argument is not used.
    constructor(variant: Int)

    // --- Primitives — override the ones the serializer needs ---

    open fun decodeRawValue(): Nothing =
        throw DecodingException("${this::class} can't retrieve untyped values")

    /**
     * This has no reading logic of its own: it goes through decodeRawValue, which throws unless a
     * subclass overrides one or the other.
     */
    override fun decodeBoolean(): Boolean = decodeRawValue()

    /**
     * The integer widths have no fallback, so every concrete subclass must supply these four.
     */
    abstract override fun decodeByte(): Byte

    abstract override fun decodeShort(): Short

    abstract override fun decodeInt(): Int

    abstract override fun decodeLong(): Long

    override fun decodeFloat(): Float = decodeRawValue()

    override fun decodeDouble(): Double = decodeRawValue()

    override fun decodeChar(): Char = decodeRawValue()

    override fun decodeString(): String = decodeRawValue()

    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int = decodeRawValue()

    // --- Composite helpers ---

    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder = this

    /**
     * There is nothing to close, since beginStructure handed back this same decoder.
     */
    override fun endStructure(descriptor: SerialDescriptor) {}

    /**
     * Inline values are read from the same stream, so the wrapped value's primitive calls land on
     * this decoder.
     */
    override fun decodeInline(descriptor: SerialDescriptor): Decoder = this

    /**
     * This always reports a present value, so by default a non-nullable element path never yields
     * null; a subclass that can see nulls must override it.
     */
    override fun decodeNotNullMark(): Boolean = true

    /**
     * The strategy calls back into this decoder's decode methods to build its value.
     */
    override fun <T : Any?> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T =
        deserializer.deserialize(this)

    // --- CompositeDecoder element dispatchers ---

    override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean =
        decodeBoolean()

    /**
     * Element reads take the next primitive regardless of index, so elements must be requested in
     * stream order.
     */
    override fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte = decodeByte()

    override fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short = decodeShort()

    override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int = decodeInt()

    override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long = decodeLong()

    override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float = decodeFloat()

    override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double =
        decodeDouble()

    override fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char = decodeChar()

    override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String =
        decodeString()

    /**
     * Unlike the primitive element reads, this one uses the descriptor and passes on the element's
     * own descriptor at index, though decodeInline here ignores it and returns this.
     */
    override fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder =
        decodeInline(descriptor.getElementDescriptor(index))

    /**
     * previousValue is dropped, so a repeated element replaces an earlier value rather than
     * merging with it.
     */
    override fun <T : Any?> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T?,
    ): T = decodeSerializableValue(deserializer)

    /**
     * A nullable deserializer handles its own null marker, so it is always invoked; otherwise
     * decodeNotNullMark decides. With the default mark of true, null is returned only when a
     * subclass makes the mark report false.
     */
    override fun <T : Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T?>,
        previousValue: T?,
    ): T? = if (deserializer.descriptor.isNullable || decodeNotNullMark()) {
        decodeSerializableValue(deserializer)
    } else {
        null
    }

    // --- Dependency lookups ---

    override fun <T> get(anInterface: Class<T>): T? {
        // A missing provider yields null rather than an exception.
        val provider = getProvider(anInterface) ?: return null
        return provider.get()
    }

    /**
     * The provider's set is returned directly, with no null shortcut as in get.
     */
    override fun <T> setOf(anInterface: Class<T>): Set<T> = setOfProvider(anInterface).get()

    // --- Serializer module lookups ---

    abstract val rawText: String

    abstract fun dumpTo(collector: ModuleCollector)

    abstract fun getContextual(
        kClass: KotlinClass<*>,
        typeArgumentsSerializers: List<ValueSerializer<*>>,
    ): ValueSerializer<*>?

    abstract fun getPolymorphicDeserializer(
        baseClass: KotlinClass<*>,
        serializedClassName: String?,
    ): DeserializationStrategy<*>?

    abstract fun getPolymorphicSerializer(baseClass: KotlinClass<*>, value: Any): EncodingStrategy<*>?

    // --- Usage records ---

    abstract fun findRecord(key: String, category: String): UsageRecord?

    open fun findMatching(record: UsageRecord): UsageRecord? =
        findRecord(record.key, record.category)

    /**
     * This is a read-modify-write: a stored count of 4 becomes 5 and is saved, and record.count is
     * then set to 5 whatever the caller's record held before.
     */
    open fun increment(record: UsageRecord) {
        var stored = findMatching(record)
        if (stored == null) {
            // A first increment therefore saves the constructor's default count plus one.
            stored = UsageRecord(record.key, record.category)
        }
        stored.updatedAt = System.currentTimeMillis()
        stored.count++
        save(stored)
        val count = stored.count
        // The caller's record gets a second clock read, so its timestamp can differ slightly from
        // the saved one.
        record.updatedAt = System.currentTimeMillis()
        record.count = count
    }

    /**
     * This follows the same lookup and save path as increment but forces the count to zero; a
     * missing record is created so that a zero count is still persisted.
     */
    open fun reset(record: UsageRecord) {
        var stored = findMatching(record)
        if (stored == null) {
            stored = UsageRecord(record.key, record.category)
        }
        stored.updatedAt = System.currentTimeMillis()
        stored.count = 0
        save(stored)
        val count = stored.count
        record.updatedAt = System.currentTimeMillis()
        record.count = count
    }

    abstract fun save(record: UsageRecord)

    // --- Other callbacks ---

    abstract fun buildPath(x1: Float, y1: Float, x2: Float, y2: Float): Path

    abstract suspend fun handle(data: StoredPreferences): Any?

    abstract fun onOpened()

    abstract fun onEvent(payload: EventPayload)

    abstract fun onClosed()

    /**
     * Among these lifecycle callbacks, this is the only one with a no-op default; the rest must be
     * implemented.
     */
    open fun onShown() {}

    abstract fun onFailed(code: Int)

    abstract fun onTypefaceReady(typeface: Typeface, fromCache: Boolean)

    abstract fun onNativeAdLoaded(loader: MaxNativeAdLoader, ad: MaxAd)

    // --- View visitors ---

    open fun visitHolder(view: HolderView) {}

    open fun visitView(view: View) {}

    /**
     * Containers and wrappers fall back to the holder visit, so overriding visitHolder alone
     * covers all three; visitView is separate and is not reached from these.
     */
    open fun visitContainer(view: ContainerView) {
        visitHolder(view)
    }

    open fun visitWrapper(view: WrapperView) {
        visitHolder(view)
    }

}

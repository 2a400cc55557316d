package com.galleza.hulu.host;

import com.facebook.imagepipeline.memory.NativeMemoryChunk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.TreeMap;

/**
 * The host's side of Fresco's native memory (libimagepipeline, which a device ships and the host
 * lacks): each chunk is a Java array at a made-up address, so downloaded images reach the decoder
 * intact instead of as zeros. Registered in robolectric.properties.
 */
@Implements(NativeMemoryChunk.class)
public class ShadowNativeMemoryChunk {
    private static final TreeMap<Long, byte[]> MEMORY = new TreeMap<>();
    /**
     * Addresses start at 0x1000, so none is 0.
     */
    private static long next = 0x1000;

    private static synchronized byte[] chunk(long address) {
        // floorEntry maps an address inside a chunk to that chunk. For example, with 100 bytes at
        // 0x1000, 0x1010 is offset 16 of it.
        return MEMORY.floorEntry(address).getValue();
    }

    private static int offset(long address) {
        // The map is shared across threads, so each lookup holds the class lock.
        synchronized (ShadowNativeMemoryChunk.class) {
            return (int) (address - MEMORY.floorKey(address));
        }
    }

    @Implementation
    protected static synchronized long nativeAllocate(int size) {
        long address = next;
        // A 16-byte gap separates chunks. With 100 bytes at 0x1000, the next chunk is at 0x1074,
        // so an address just past one chunk's end never hits the next chunk's start. Addresses
        // only grow and are never reused.
        next += size + 16;
        MEMORY.put(address, new byte[size]);
        return address;
    }

    @Implementation
    protected static synchronized void nativeFree(long address) {
        MEMORY.remove(address);
    }

    @Implementation
    protected static void nativeCopyToByteArray(long address, byte[] array, int arrayOffset, int count) {
        System.arraycopy(chunk(address), offset(address), array, arrayOffset, count);
    }

    @Implementation
    protected static void nativeCopyFromByteArray(long address, byte[] array, int arrayOffset, int count) {
        System.arraycopy(array, arrayOffset, chunk(address), offset(address), count);
    }

    @Implementation
    protected static void nativeMemcpy(long to, long from, int count) {
        // The copy also works within one chunk, since System.arraycopy handles overlapping ranges.
        System.arraycopy(chunk(from), offset(from), chunk(to), offset(to), count);
    }

    @Implementation
    protected static byte nativeReadByte(long address) {
        return chunk(address)[offset(address)];
    }
}

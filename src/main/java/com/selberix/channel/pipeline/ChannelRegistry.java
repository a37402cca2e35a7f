/*
 * Builds fixed lists of verifiers, readers and processors for the two channel types once, when the
 * class loads, and hands them out as a ChannelPipeline for a requested type. The static
 * initializer fills the six lists and indexes them by ChannelType, and forType reads those three
 * maps. Type v1 pairs the jar META-INF check with the comment and ini readers. Type v2 pairs the
 * signing-block check with its reader, and that reader uses the block the checker stores in the
 * shared CheckContext.
 */
package com.selberix.channel.pipeline;

import com.selberix.channel.ChannelPipeline;
import com.selberix.channel.Processor;
import com.selberix.channel.Reader2;
import com.selberix.channel.Verifier;
import com.selberix.channel.pipeline.meta.JarMetaChecker;
import com.selberix.channel.pipeline.meta.SignatureBlockChecker;
import com.selberix.channel.pipeline.processor.ChannelProcessorV1;
import com.selberix.channel.pipeline.processor.ChannelProcessorV2;
import com.selberix.channel.pipeline.reader.CommentReader;
import com.selberix.channel.pipeline.reader.IniConfigReader;
import com.selberix.channel.pipeline.reader.SignatureBlockReader;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class ChannelRegistry {
    public static List<Reader2> v2Readers = new LinkedList<>();

    public static List<Reader2> v1Readers = new LinkedList<>();

    public static List<Processor> v2Processors = new LinkedList<>();

    public static List<Processor> v1Processors = new LinkedList<>();

    public static List<Verifier> v1Verifiers = new LinkedList<>();

    public static List<Verifier> v2Verifiers = new LinkedList<>();

    public static Map<ChannelType, List<Processor>> processorsByType = new HashMap<>();

    public static Map<ChannelType, List<Reader2>> readersByType = new HashMap<>();

    public static Map<ChannelType, List<Verifier>> verifiersByType = new HashMap<>();

    static {
        // Each list keeps insertion order, so within v1 the comment reader comes before the ini
        // reader.
        v1Verifiers.add(new JarMetaChecker());
        v2Verifiers.add(new SignatureBlockChecker());
        v2Readers.add(new SignatureBlockReader());
        v1Readers.add(new CommentReader());
        v1Readers.add(new IniConfigReader());
        v2Processors.add(new ChannelProcessorV2());
        v1Processors.add(new ChannelProcessorV1());

        processorsByType.put(ChannelType.v1, v1Processors);
        processorsByType.put(ChannelType.v2, v2Processors);

        readersByType.put(ChannelType.v1, v1Readers);
        readersByType.put(ChannelType.v2, v2Readers);

        verifiersByType.put(ChannelType.v1, v1Verifiers);
        verifiersByType.put(ChannelType.v2, v2Verifiers);
    }

    /**
     * The pipeline gets the registry's own list objects, not copies, so changing a pipeline's list
     * also changes every later pipeline of that type. A type with no map entry, including null,
     * leaves all three fields null.
     */
    public static ChannelPipeline forType(ChannelType type) {
        ChannelPipeline pipeline = new ChannelPipeline();
        pipeline.verifiers = verifiersByType.get(type);
        pipeline.readers = readersByType.get(type);
        pipeline.processors = processorsByType.get(type);
        return pipeline;
    }
}

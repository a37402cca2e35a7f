/*
 * Builds a ChannelPipeline for a Resource version from three per-version handler lists: verifiers
 * become the primary handlers, readers the extra handlers and extractors the bytes handlers.
 * Static blocks put one instance of each handler into its list, then store the lists in three maps
 * keyed by version. The maps hold the list objects themselves, so every pipeline built for the
 * same version shares the same handler instances, and a change to a list reaches all of them.
 */
package com.selberix.channel.sdk.resource;

import com.selberix.channel.sdk.BytesHandler;
import com.selberix.channel.sdk.ChannelPipeline;
import com.selberix.channel.sdk.ExtraHandler;
import com.selberix.channel.sdk.PrimaryHandler;
import com.selberix.channel.sdk.resource.check.MetaInfChecker;
import com.selberix.channel.sdk.resource.check.SigBlockV2Checker;
import com.selberix.channel.sdk.resource.check.SigBlockV3Checker;
import com.selberix.channel.sdk.resource.extract.LegacyExtractor;
import com.selberix.channel.sdk.resource.extract.ModernExtractor;
import com.selberix.channel.sdk.resource.reader.CommentReader;
import com.selberix.channel.sdk.resource.reader.FileConfigReader;
import com.selberix.channel.sdk.resource.reader.SigBlockReader;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Fixed registry of the handlers used for each resource version.
 */
public class ResourceRegistry {

  public static List<ExtraHandler> defaultReaders = new LinkedList<ExtraHandler>();
  public static List<ExtraHandler> sigBlockReaders = new LinkedList<ExtraHandler>();
  public static List<ExtraHandler> archiveReaders = new LinkedList<ExtraHandler>();

  public static List<BytesHandler> extractors = new LinkedList<>();
  public static List<BytesHandler> legacyExtractors = new LinkedList<>();
  public static List<BytesHandler> modernExtractors = new LinkedList<>();
  public static List<PrimaryHandler> metaVerifiers = new LinkedList<PrimaryHandler>();
  public static List<PrimaryHandler> sigV2Verifiers = new LinkedList<PrimaryHandler>();
  public static List<PrimaryHandler> sigV3Verifiers = new LinkedList<PrimaryHandler>();
  /**
   * v1 and v2 have entries in all three maps, while v3 appears only in verifiersByResource.
   */
  public static Map<Resource, List<BytesHandler>> extractorsByResource = new HashMap<>();
  public static Map<Resource, List<ExtraHandler>> readersByResource = new HashMap<>();
  public static Map<Resource, List<PrimaryHandler>> verifiersByResource = new HashMap<>();

  // -- verifiers -----------------------------
  static {
    metaVerifiers.add(new MetaInfChecker());
    sigV2Verifiers.add(new SigBlockV2Checker());
    sigV3Verifiers.add(new SigBlockV3Checker());
  }

  // -- readers -----------------------------
  static {
    sigBlockReaders.add(new SigBlockReader());
    archiveReaders.add(new CommentReader());
    archiveReaders.add(new FileConfigReader());
  }

  // -- extractors -----------------------------
  static {
    legacyExtractors.add(new LegacyExtractor());
    modernExtractors.add(new ModernExtractor());
  }

  // --bundle config -----------------------------
  static {
    // Pairs each version with its lists: v1 gets ModernExtractor, then CommentReader and
    // FileConfigReader in that order, and MetaInfChecker. v2 gets LegacyExtractor, SigBlockReader
    // and SigBlockV2Checker. v3 gets SigBlockV3Checker only.
    extractorsByResource.put(Resource.v1, modernExtractors);
    extractorsByResource.put(Resource.v2, legacyExtractors);
    readersByResource.put(Resource.v1, archiveReaders);
    readersByResource.put(Resource.v2, sigBlockReaders);
    verifiersByResource.put(Resource.v1, metaVerifiers);
    verifiersByResource.put(Resource.v2, sigV2Verifiers);
    verifiersByResource.put(Resource.v3, sigV3Verifiers);
  }

  /**
   * HashMap.get returns null for a version with no entry, so a v3 pipeline receives null extra and
   * bytes handlers, and a null or unregistered version receives null for all three.
   */
  public static ChannelPipeline createBundle(Resource resource) {
    ChannelPipeline bundle = new ChannelPipeline();
    bundle.setPrimaryHandlers(verifiersByResource.get(resource));
    bundle.setExtraHandlers(readersByResource.get(resource));
    bundle.setBytesHandlers(extractorsByResource.get(resource));
    return bundle;
  }

  /**
   * The private constructor stops instantiation, so callers reach the registry only through its
   * static members.
   */
  private ResourceRegistry() {
  }
}

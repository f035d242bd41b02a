/*
 * Builds the PostRepository for dependency injection from four sources: two local DAOs (PostDao,
 * GameMapDao) and two remote APIs (PostsReaderApi, RevoGuideApi). Each source arrives as a
 * Provider, and get() resolves all four before handing them to
 * PostRepositoryModule.providePostRepository, which the static method of the same name also calls
 * directly. create() only stores the module and providers.
 */
package com.meltatra.radarspoint.data.di;

import com.meltatra.radarspoint.data.PostRepository;
import com.meltatra.radarspoint.data.local.GameMapDao;
import com.meltatra.radarspoint.data.local.PostDao;
import com.meltatra.radarspoint.data.remote.PostsReaderApi;
import com.meltatra.radarspoint.data.remote.RevoGuideApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PostRepositoryModule_ProvidePostRepositoryFactory implements Factory<PostRepository> {
  private final PostRepositoryModule module;

  /**
   * Provider for the local post store, passed to the module as localSource.
   */
  private final Provider<PostDao> localSourceProvider;

  /**
   * Provider for the local game-map store, passed as localGameMapSource.
   */
  private final Provider<GameMapDao> localGameMapSourceProvider;

  /**
   * Provider for the remote posts API, passed as remoteSource.
   */
  private final Provider<PostsReaderApi> remoteSourceProvider;

  /**
   * Provider for the remote RevoGuide API, passed as remoteRevoGuideSource.
   */
  private final Provider<RevoGuideApi> remoteRevoGuideSourceProvider;

  public PostRepositoryModule_ProvidePostRepositoryFactory(PostRepositoryModule module,
      Provider<PostDao> localSourceProvider, Provider<GameMapDao> localGameMapSourceProvider,
      Provider<PostsReaderApi> remoteSourceProvider,
      Provider<RevoGuideApi> remoteRevoGuideSourceProvider) {
    this.module = module;
    this.localSourceProvider = localSourceProvider;
    this.localGameMapSourceProvider = localGameMapSourceProvider;
    this.remoteSourceProvider = remoteSourceProvider;
    this.remoteRevoGuideSourceProvider = remoteRevoGuideSourceProvider;
  }

  @Override
  public PostRepository get() {
    // All four providers are resolved on every call, in the same order as the module method's
    // parameters, so a failure in any source stops the repository from being built.
    return providePostRepository(module, localSourceProvider.get(), localGameMapSourceProvider.get(), remoteSourceProvider.get(), remoteRevoGuideSourceProvider.get());
  }

  public static PostRepositoryModule_ProvidePostRepositoryFactory create(
      PostRepositoryModule module, Provider<PostDao> localSourceProvider,
      Provider<GameMapDao> localGameMapSourceProvider,
      Provider<PostsReaderApi> remoteSourceProvider,
      Provider<RevoGuideApi> remoteRevoGuideSourceProvider) {
    return new PostRepositoryModule_ProvidePostRepositoryFactory(module, localSourceProvider, localGameMapSourceProvider, remoteSourceProvider, remoteRevoGuideSourceProvider);
  }

  /**
   * The argument order must match providePostRepository in the module: post DAO, game-map DAO,
   * posts API, RevoGuide API.
   */
  public static PostRepository providePostRepository(PostRepositoryModule instance,
      PostDao localSource, GameMapDao localGameMapSource, PostsReaderApi remoteSource,
      RevoGuideApi remoteRevoGuideSource) {
    // A null repository from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePostRepository(localSource, localGameMapSource, remoteSource, remoteRevoGuideSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}

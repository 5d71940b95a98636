package priraro.parser.etcfile;

import priraro.parser.mp4file.Mp4Chunk;

/**
 * EtcParser 가 읽는 box. Mp4Chunk 와 같은 구조이다.
 */
public class EtcChunk extends Mp4Chunk {
}

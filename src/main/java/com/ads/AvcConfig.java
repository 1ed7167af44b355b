package com.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * H.264/AVC configuration data.
 */
public final class AvcConfig {

  public static AvcConfig parse(ParsableByteArray data) throws ParserException {
    try {
      // Skips the version, profile, compatibility and level bytes of the
      // AVCDecoderConfigurationRecord.
      data.skipBytes(4);
      // The low two bits hold length size minus one; e.g. 0x03 gives 4-byte NAL length prefixes.
      int nalUnitLengthFieldLength = (data.readUnsignedByte() & 0x03) + 1;
      // A 3-byte length is rejected with IllegalStateException, which escapes the ParserException
      // wrapping below.
      if (nalUnitLengthFieldLength == 3) {
        throw new IllegalStateException();
      }

      // Holds every SPS first, then every PPS, each prefixed with the start code. Only the low
      // five bits of the SPS count byte are used.
      List<byte[]> initializationData = new ArrayList<>();
      // Read SPS
      int numSequenceParameterSets = data.readUnsignedByte() & 0x1F;
      for (int i = 0; i < numSequenceParameterSets; i++) {
        initializationData.add(readNalUnit(data));
      }
      // Read PPS
      int numPictureParameterSets = data.readUnsignedByte();
      // The PPS count uses the whole byte, unlike the masked SPS count.
      for (int i = 0; i < numPictureParameterSets; i++) {
        initializationData.add(readNalUnit(data));
      }

      int width = -1;
      int height = -1;
      float pixelWidthHeightRatio = 1.0F;

      // Dimensions come from the first SPS only; with none, width and height stay -1 and the ratio
      // stays 1.0.
      if (numSequenceParameterSets > 0) {
        byte[] sps = initializationData.get(0);
        AvcSpsParser.SpsInfo spsInfo = AvcSpsParser.parseSps(initializationData.get(0), nalUnitLengthFieldLength,sps.length);
        width = spsInfo.width;
        height = spsInfo.height;
        pixelWidthHeightRatio = spsInfo.pixelAspectRatio;
      }

      return new AvcConfig(initializationData, nalUnitLengthFieldLength, width, height,
              pixelWidthHeightRatio);
    } catch (ArrayIndexOutOfBoundsException e) {
      // Truncated input surfaces as an out-of-bounds read and is reported as a parse error.
      throw new ParserException("Error parsing AVC config", e);
    }
  }

  /**
   * Constructs and returns new buffer for nal data with start code
   *
   * @param data buffer of input data
   * @return buffer of nal data with start
   */
  public static byte[] readNalUnit(ParsableByteArray data) {
    int length = data.readUnsignedShort();
    // The offset must be captured before skipBytes advances the position past the unit.
    int offset = data.position;
    data.skipBytes(length);
    byte[] array = data.data;
    // Result size is startCode.length + length; the 16-bit length caps a unit at 65535 payload
    // bytes.
    byte[] nal = new byte[NalUtil.startCode.length + length];
    System.arraycopy(NalUtil.startCode, 0, nal, 0, NalUtil.startCode.length);
    System.arraycopy(array, offset, nal, NalUtil.startCode.length, length);
    return nal;
  }

  /**
   * Buffers of SPS and PPS data with additional start code
   */
  public final List<byte[]> configs;

  /**
   * The length in bytes of the NALdata size field
   */
  public final int nalLengthSize;

  /**
   * The width of the video in pixels, or -1 if unknown.
   */
  public final int width;

  /**
   * The height of the video in pixels, or -1 if unknown.
   */
  public final int height;

  /**
   * The pixel width to height ratio.
   */
  public final float pixelAspectRatio;

  public AvcConfig(List<byte[]> initializationData, int nalUnitLengthFieldLength, int width,
                    int height, float pixelAspectRatio) {
    this.configs = initializationData;
    this.nalLengthSize = nalUnitLengthFieldLength;
    this.width = width;
    this.height = height;
    this.pixelAspectRatio = pixelAspectRatio;
  }

}

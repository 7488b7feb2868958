precision mediump float;
uniform vec3 iResolution;
uniform float iTime;
uniform sampler2D iChannel0;
// iChannel0 row 0 (y = 0.25) holds the smoothed spectrum, row 1 (y = 0.75) the raw bytes.
void main() {
    vec2 uv = gl_FragCoord.xy / iResolution.xy;
    float bars = 32.0;
    float x = (floor(uv.x * bars) + 0.5) / bars;
    float v = texture2D(iChannel0, vec2(x, 0.25)).x;
    float led = step(0.25, fract(uv.y * 24.0)) * step(0.15, fract(uv.x * bars));
    float on = step(uv.y, v) * led;
    vec3 col = mix(vec3(0.25, 0.69, 1.0), vec3(1.0, 0.3, 0.3), uv.y);
    gl_FragColor = vec4(mix(vec3(0.08, 0.09, 0.13), col, on), 1.0);
}
